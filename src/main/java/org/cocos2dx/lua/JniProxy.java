/*
 * Carries JSON requests from the native side to Android and JSON replies back. event_processor
 * parses "api" and "reqno" into statics and posts a Message to AppActivity.m_handler: 4001 for
 * login, 4002 for purchase, 4003 for share and 4004 for Gotye. The rsp methods build reply JSON,
 * echoing the stored reqno and api, and hand it to the native onPostResponse. setActivity must run
 * before close_game or after_login_uc arrive, because those cast mActivity to AppActivity.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.braratro.thirdparty.common.SdkFactory;
import com.braratro.thirdparty.common.SdkResult;
import com.braratro.thirdparty.purchase.PurchaseConstant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JniProxy {
	/**
	 * These hold only the latest request other than gotye. Replies echo them, so a second request
	 * arriving before a reply makes the earlier reply carry the later reqno and api.
	 */
	public static int m_ReqNo; 
	public static String m_ApiTag; 
	/**
	 * Set by purchase_pay; rspPurchaseInfo reads it on failure and clears it.
	 */
	public static String m_SDKType;
	
	private static Activity mActivity = null;

	public static void setActivity(Activity act)
	{
		mActivity = act;
	}
	
	/**
	 * A null string is ignored. Malformed JSON throws in the constructor before the statics are
	 * touched, so they keep their old values. An unknown or missing api still overwrites them,
	 * with "" and reqno 0.
	 */
	public static void event_processor(String jsonstr) 
	{
		if (jsonstr != null) 
		{
			try {
				JSONObject json = new JSONObject(jsonstr);
				// Saved so the gotye branch can restore the pending non-gotye request.
				String pendingApiTag = m_ApiTag;
				int pendingReqNo = m_ReqNo;
				m_ApiTag = json.optString("api");
				m_ReqNo  = json.optInt("reqno");
				
				if ("login_mumayi".equals(m_ApiTag)) 
				{
					JniProxy.reqThirdPartyLogin(SdkFactory.SdkType.MumayiLogin.ordinal());
				
				}else if ("login_xcssdk".equals(m_ApiTag)) 
				{
					JniProxy.reqThirdPartyLogin(SdkFactory.SdkType.XcsSDKLogin.ordinal());
				
				}else if ("login_ucsdk".equals(m_ApiTag)) 
				{
					JniProxy.reqThirdPartyLogin(SdkFactory.SdkType.UcSdkLogin.ordinal());
					
				}else if ("login_facebook".equals(m_ApiTag)) 
				{
					JniProxy.reqThirdPartyLogin(SdkFactory.SdkType.Facebook.ordinal());
					
				}else if ("store_list".equals(m_ApiTag))
				{
					JniProxy.rspStoreList();					
				}
				
				
				else if ("purchase_pay".equals(m_ApiTag)) 
				{
					// A missing payIndex defaults to 0 and indexes the PurchaseConstant item and
					// price arrays.
					int iPurIndex  = json.optInt("payIndex");
					m_SDKType = json.optString("payType");
					// optString returns "" for a missing key, so the empty check is what catches
					// an absent payType.
					if(m_SDKType == null || "".equals(m_SDKType))
					{
						// "UcSdk" is both an SdkType name and a platform string, so the failure
						// reply can resolve it with getPlatFormByString.
						m_SDKType = "UcSdk";
						//old way
						
						String strItemDesc = json.optString("itemDesc");					
						JniProxy.reqThirdPartyPurchase(SdkFactory.SdkType.UcSdk.ordinal(),PurchaseConstant.purChaseItemArray[iPurIndex],"",strItemDesc,PurchaseConstant.purChaseItemPriceArray[iPurIndex],1,"");
					}
					else
					{
						// The platform string maps to an ordinal, e.g. "google" gives 4. Item
						// fields stay empty and the price is 100.
						JniProxy.reqThirdPartyPurchase(getSDKTypeFromArray(m_SDKType),"","","",100,1,"");
					}
								
				}
				
				
				else if ("close_game".equals(m_ApiTag)) 
				{
					((AppActivity)mActivity).ucSdkExit();
				}
								
								
				else if ("after_login_uc".equals(m_ApiTag)) 
				{
					System.out.println("-niltest-java after_login_uc");
					((AppActivity)mActivity).ucSdkSubmitExtendData(json.optString("UserId"),json.optString("UserName"),json.optString("UserLevel"), json.optString("ServerId"), json.optString("ServerName"));
				}
				
								
				else if ("gotye".equals(m_ApiTag)) {
					JniProxy.reqGotye(json);
					// Gotye replies carry their own api and reqno, so a pending reply keeps its own.
					m_ApiTag = pendingApiTag;
					m_ReqNo = pendingReqNo;
				
				}
			
			
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		
	}

	/*
	 * request 相关函数实现
	 */
	
	public static void reqThirdPartyLogin(int thirdpartyType) 
	{
		// The what code 4001 marks a login; AppActivity.m_handler must already exist for the
		// message to have a target.
		Message msg = Message.obtain(AppActivity.m_handler,4001);
		Bundle data = new Bundle();
		data.putInt("thirdpartyType", thirdpartyType);
		msg.setData(data);
		msg.sendToTarget();
	}		
	
	public static void reqThirdPartyPurchase(int thirdpartyType,String itemId,String itemName,String itemDesc,int price,int num,String openId) 
	{
		// The what code 4002 marks a purchase; the handler reads these bundle keys.
		Message msg = Message.obtain(AppActivity.m_handler,4002);
		Bundle data = new Bundle();
		data.putInt("thirdpartyType", thirdpartyType);
		data.putString("itemId", itemId);
		data.putString("itemName", itemName);
		data.putString("itemId", itemId);
		data.putString("openId", openId);
		data.putString("itemDesc", itemDesc);
		data.putInt("itemPrice", price);
		msg.setData(data);
		msg.sendToTarget();
	}		
	
	public static void reqThirdPartyShare(String product,String openId) 
	{
		// The what code 4003 marks a share request.
		Message msg = Message.obtain(AppActivity.m_handler,4003);
		Bundle data = new Bundle();
		data.putString("product", product);
		data.putString("openId", openId);
		msg.setData(data);
		msg.sendToTarget();
	}		
		
		
		
	/*
	 * response 相关函数实现
	 */

	public static native void onPostResponse(String resHttpRespdata);
	
	

	// response
	// 返回登陆信息
	public static void rspLoginInfo(int status, String openId,String accessToken,String uid) {
		JSONObject json = new JSONObject();
		
		// The rc depends only on accessToken: non-null sends rc "0" with uid, token and openid;
		// null sends rc "-1" with only reqno and api.
		if(accessToken != null)
		{
			try {
				json.put("uid", uid);
				json.put("access_token", accessToken);
				json.put("openid", openId);
				json.put("rc", "0");
				json.put("reqno", m_ReqNo);
				json.put("api", m_ApiTag);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		else
		{
			try {
				json.put("rc", "-1");
				json.put("reqno", m_ReqNo);
				json.put("api", m_ApiTag);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.i("Tom","rc = " +json.optString("rc"));
		
		JniProxy.onPostResponse(json.toString());
	}
	

	// 返回商店列表信息
	public static void rspStoreList()
	{	
		// Returns a fixed seven-item catalogue, with prices sent as strings.
		JSONObject json = new JSONObject();
		try {
			json.put("rc", "0");
			json.put("reqno", m_ReqNo);
			json.put("api", m_ApiTag);
			JSONArray list_arr = new JSONArray();
			JSONObject dota_pay_000 = new JSONObject();
			dota_pay_000.put("strTitle", "300钻石月度礼包");
			dota_pay_000.put("iPrice", "300");
			dota_pay_000.put("strIapId", "dota_pay_000");
			JSONObject dota_pay_010 = new JSONObject();
			dota_pay_010.put("strTitle", "6480钻石");
			dota_pay_010.put("iPrice", "1500");
			dota_pay_010.put("strIapId", "dota_pay_010");
			JSONObject dota_pay_020 = new JSONObject();
			dota_pay_020.put("strTitle", "3280钻石");
			dota_pay_020.put("iPrice", "1300");
			dota_pay_020.put("strIapId", "dota_pay_020");
			JSONObject dota_pay_030 = new JSONObject();
			dota_pay_030.put("strTitle", "1980钻石");
			dota_pay_030.put("iPrice", "1000");
			dota_pay_030.put("strIapId", "dota_pay_030");
			JSONObject dota_pay_040 = new JSONObject();
			dota_pay_040.put("strTitle", "980钻石");
			dota_pay_040.put("iPrice", "800");
			dota_pay_040.put("strIapId", "dota_pay_040");
			JSONObject dota_pay_050 = new JSONObject();
			dota_pay_050.put("strTitle", "300钻石");
			dota_pay_050.put("iPrice", "500");
			dota_pay_050.put("strIapId", "dota_pay_050");
			JSONObject dota_pay_060 = new JSONObject();
			dota_pay_060.put("strTitle", "60钻石");
			dota_pay_060.put("iPrice", "100");
			dota_pay_060.put("strIapId", "dota_pay_060");

			// These indices set the order in which the items appear in listarr.
			list_arr.put(0, dota_pay_000);
			list_arr.put(1, dota_pay_010);
			list_arr.put(2, dota_pay_020);
			list_arr.put(3, dota_pay_030);
			list_arr.put(4, dota_pay_040);
			list_arr.put(5, dota_pay_050);
			list_arr.put(6, dota_pay_060);

			json.put("listarr", list_arr);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		JniProxy.onPostResponse(json.toString());		
	}

	// 返回商品购买信息
	public static void rspPurchaseInfo(int status, SdkResult.SdkSuccessResultInfo successInfo, SdkResult.SdkFailResultInfo failInfo) {
		JSONObject json = new JSONObject();
		// Any status other than the SUCCESS ordinal takes the failure path.
		if (status != SdkResult.Result.SUCCESS.ordinal()) {
			try {
				json.put("rc", "-1");
				json.put("reqno", m_ReqNo);
				json.put("api", m_ApiTag);
				// Here m_SDKType must be an SdkType constant name. Clearing it afterwards makes
				// the next failure without a payType report "google".
				if(m_SDKType != null && !m_SDKType.isEmpty())
				{
					json.put("sdkType", SdkFactory.getPlatFormByString(m_SDKType));
					m_SDKType = null;
				}
				else
				{
					json.put("sdkType", SdkFactory.PlatformArray[SdkFactory.SdkType.Googleplay.ordinal()]);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.i("Tom","json.toString() = " +json.toString());
			JniProxy.onPostResponse(json.toString());
		} else {

			// On success the purchase details go in a nested "dic" object. Fields not set by the
			// SDK adapter are stored as null.
			JSONObject dic = new JSONObject();
			try {
				dic.put("signedData", successInfo.signedData);
				dic.put("signature", successInfo.signature);
				dic.put("item_id", successInfo.itemId);
				dic.put("oid", successInfo.orderId);
				json.put("dic", dic);

				json.put("rc", "0");
				json.put("reqno", m_ReqNo);
				json.put("api", m_ApiTag);
				// The success reply always reports "google", whatever m_SDKType holds.
				json.put("sdkType", SdkFactory.PlatformArray[SdkFactory.SdkType.Googleplay.ordinal()]);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			Log.i("Tom","json.toString() = " +json.toString());
			JniProxy.onPostResponse(json.toString());
		}
	}

	public static native void rspShareInfo(int status, String product,String openId);

	
	
	/**
	 * Does a linear search of PlatformArray: "UcSdkLogin" gives 13, no match gives 0 (NONE), and a
	 * null str throws NullPointerException.
	 */
	public static int getSDKTypeFromArray(String str)
	{
		int result  = 0;
		for(int i = 0; i < SdkFactory.PlatformArray.length;i++)
		{
			if(str.equals(SdkFactory.PlatformArray[i]))
			{
				result = i;
				break;
			}
		}
		return result;
	}
		
	/**
	 * Copies api, reqno and method as strings plus the fields each method needs. An unlisted
	 * method sends only those three under what code 4004.
	 */
	public static void reqGotye(JSONObject json) 
	{
		Message msg = Message.obtain(AppActivity.m_handler,4004);
		Bundle data = new Bundle();
		
		String method = json.optString("method");
		
		data.putString("api", json.optString("api"));
		data.putString("reqno", json.optString("reqno"));
		data.putString("method", method);
		
		if ("login".equals(method)) {
			data.putString("nickname", json.optString("nickname"));
							
		} else if ("logout".equals(method)) {
			
		} else if ("userinfo".equals(method)) {
			data.putString("userinfo", json.optString("userinfo"));
		
		} else if ("enter_room".equals(method)) {
			data.putString("roomid", json.optString("roomid"));
		
		} else if ("leave_room".equals(method)) {
			
		} else if ("room_msg_text".equals(method)) {
			data.putString("text", json.optString("text"));
		
		} else if ("user_msg_text".equals(method)) {
			data.putString("text", json.optString("text"));
			data.putString("touser", json.optString("touser"));
		
		} else if ("room_msg_voice_start".equals(method)) {
			
		} else if  ("room_msg_voice_end".equals(method)) {
			
		} else if ("play_voice".equals(method)) {
			data.putString("msgid", json.optString("msgid"));
		}
		
		msg.setData(data);
		msg.sendToTarget();
	}		
	
	/**
	 * The reqno is parsed back to an int, so a non-numeric value throws NumberFormatException,
	 * which the JSONException catch does not handle.
	 */
	public static void rspGotyeCommon(String rc, String reqno, String method) {
		JSONObject json = new JSONObject();
		try 
		{
			json.put("rc", rc);
			json.put("reqno", Integer.parseInt(reqno));
			json.put("api", "gotye");
			json.put("method", method);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		JniProxy.onPostResponse(json.toString());
	}
	
	/**
	 * Incoming messages are not tied to any request, so reqno is fixed at 0 and method is
	 * "incomingmsg".
	 */
	public static void rspGotyeIncomingMessage(String sender, String text, int msgType,int isVoice,String senderInfo, String msgId,int eventType) {
		JSONObject json = new JSONObject();
		try {
			json.put("rc", "0");
			json.put("reqno", 0);
			json.put("api", "gotye");
			json.put("method", "incomingmsg");
			json.put("sender", sender);
			json.put("text", text);
			json.put("msgtype", msgType);
			json.put("isvoice", isVoice);
			json.put("senderinfo", senderInfo);
			json.put("msgid", msgId);
			json.put("eventtype", eventType);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		JniProxy.onPostResponse(json.toString());
	}
	
}
