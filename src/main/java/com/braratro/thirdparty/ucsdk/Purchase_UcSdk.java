/*
 * Runs a UC SDK payment for the purchase info held by the base class. doPurchase fills a
 * PaymentInfo from that info and calls the SDK's pay. The SDK callback then passes the order id
 * and item id to the handler on success, or an empty failure otherwise.
 */
package com.braratro.thirdparty.ucsdk;

import android.app.Activity;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.braratro.thirdparty.common.SdkFactory;
import com.braratro.thirdparty.common.SdkResult;
import com.braratro.thirdparty.purchase.AbsPurchase;

public class Purchase_UcSdk extends AbsPurchase{
	/**
	 * This field is reused on every call, so any setter a later purchase skips keeps the earlier
	 * value.
	 */
	PaymentInfo pInfo = new PaymentInfo();
	Activity Purchase_UcSdk_activity;
	public Purchase_UcSdk(Activity activity) {
		super(activity);
		System.out.println("niltest-Purchase_UcSdk:");
		Purchase_UcSdk_activity = activity;
	}

	@Override
	public SdkFactory.SdkType getType() {
		return SdkFactory.SdkType.UcSdk;
	}

	@Override
	protected void doPurchase(SdkResult handler) {
		System.out.println("niltest-doPurchase:");
		// Splits desc on '-' and uses only the first part as both role id and role name, e.g.
		// "1234-abc" gives "1234"; a desc with no '-' is used whole.
		String[] PlayerInfo = mPuchaseInfo.desc.split("[-]");
		String itemID =   mPuchaseInfo.id;//商品ID
		float itemPrice = mPuchaseInfo.price;//支付金额
		
		System.out.println("niltest-itemPrice:"+String.valueOf(itemPrice));
		
		// The full desc, not just the first part, is passed back in the custom info.
		pInfo.setCustomInfo(mPuchaseInfo.desc);//回参 重要数据
		
		pInfo.setRoleId(PlayerInfo[0]);//角色ID
		pInfo.setRoleName(PlayerInfo[0]);//角色名称
		pInfo.setGrade("10");//角色等级
		
		pInfo.setAmount(itemPrice);//支付总额
		pInfo.setNotifyUrl("http://pay.example/api/chargeserver/uc");
		pInfo.setTransactionNumCP(itemID);//回参 cp透传参数	
		
		try {
			UCCallbackListener<OrderInfo> callBack = new UCCallbackListener<OrderInfo>() {
				public void callback(int statudcode, OrderInfo orderInfo) {
					// Success needs both status 0 and a non-null order; anything else reports a
					// failure with no details.
					if (statudcode == 0 && orderInfo != null) {
						String orderId = orderInfo.getOrderId();
						float orderAmount = orderInfo.getOrderAmount();
						int payWay = orderInfo.getPayWay();
						String payWayName = orderInfo.getPayWayName();
						SdkResult.SdkSuccessResultInfo purchaseres = new SdkResult.SdkSuccessResultInfo();
						purchaseres.orderId = orderId;
						purchaseres.itemId = itemID;
						handler.resultSuccess(purchaseres);
					} else {
						handler.resultFail(new SdkResult.SdkFailResultInfo());
					}
				}
			};
	
			// If the SDK throws UCCallbackListenerNullException, it is caught and the handler
			// receives neither result.
			UCGameSDK.defaultSDK().pay(Purchase_UcSdk_activity, pInfo, callBack);
	
		} catch (UCCallbackListenerNullException e) {
		}
	}
}
