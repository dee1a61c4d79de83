/*
 * Builds the purchase and chat adapters in onCreate and installs m_handler on the main looper, so
 * every SDK request runs on the main thread. Until onCreate runs, the handler and the adapters are
 * null. Login and purchase outcomes come back through m_loginResult and m_purchaseResult, which
 * turn them into JniProxy replies. Chat requests go unchanged to the Gotye adapter.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.uc.gamesdk.UCGameSDK;

import com.braratro.thirdparty.common.SdkFactory;
import com.braratro.thirdparty.common.SdkResult;
import com.braratro.thirdparty.gotye.AbsGotye;
import com.braratro.thirdparty.login.AbsLogin;
import com.braratro.thirdparty.purchase.AbsPurchase;
import com.braratro.thirdparty.ucsdk.Factory_UcSdk;

/**
 * Takes JniProxy's Messages 4001 to 4004 on the main looper and hands them to this build's SDKs.
 */
public class AppActivity extends Activity {
	/**
	 * Static, and reassigned by every onCreate, so it always posts to the most recently created
	 * activity.
	 */
	public static Handler m_handler;

	private SdkFactory m_sdkFactory;
	private AbsPurchase m_purchase;
	private AbsGotye m_gotye;

	private SdkResult m_loginResult = new SdkResult() {
		public void resultSuccess(SdkSuccessResultInfo info) {
			// The enum ordinals are the statuses passed on: SUCCESS is 0 and FAIL is 1, so
			// reordering the enum changes them.
			JniProxy.rspLoginInfo(Result.SUCCESS.ordinal(), info.openId, info.accessToken, info.uid);
		}

		public void resultFail(SdkFailResultInfo info) {
			JniProxy.rspLoginInfo(Result.FAIL.ordinal(), null, null, null);
		}
	};

	private SdkResult m_purchaseResult = new SdkResult() {
		public void resultSuccess(SdkSuccessResultInfo info) {
			JniProxy.rspPurchaseInfo(Result.SUCCESS.ordinal(), info, null);
		}

		public void resultFail(SdkFailResultInfo info) {
			JniProxy.rspPurchaseInfo(Result.FAIL.ordinal(), null, info);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JniProxy.setActivity(this);
		m_sdkFactory = new Factory_UcSdk();
		m_purchase = m_sdkFactory.buildPurchase(this);
		m_gotye = m_sdkFactory.buildGotye(this);
		m_handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();
				// SDK modules that this build does not hold answer with JniProxy's failure replies.
				switch (msg.what) {
				case 4001:
					// This check compares against the fixed UcSdkLogin type, not an adapter's
					// getType, and a new login adapter is built for each request.
					if (data.getInt("thirdpartyType") == SdkFactory.SdkType.UcSdkLogin.ordinal()) {
						m_sdkFactory.buildLogin(AppActivity.this).login(m_loginResult);
					} else {
						m_loginResult.resultFail(new SdkResult.SdkFailResultInfo());
					}
					break;
				case 4002:
					// A request that names another SDK fails at once and never reaches the UC SDK.
					if (data.getInt("thirdpartyType") == m_purchase.getType().ordinal()) {
						m_purchase.purchase(data.getString("itemId"), data.getString("itemName"), data.getString("itemDesc"), data.getInt("itemPrice"), m_purchaseResult);
					} else {
						m_purchaseResult.resultFail(new SdkResult.SdkFailResultInfo());
					}
					break;
				case 4003:
					JniProxy.rspShareInfo(SdkResult.Result.FAIL.ordinal(), data.getString("product"), data.getString("openId"));
					break;
				case 4004:
					m_gotye.doGotye(data);
					break;
				}
			}
		};
	}

	/**
	 * finish runs only once the SDK's exit answer reports code 0.
	 */
	public void ucSdkExit() {
		m_sdkFactory.exit(this, new AbsLogin.LoginExitCallBack() {
			public void onExit() {
				finish();
			}
		});
	}

	public void ucSdkSubmitExtendData(String userId, String userName, String userLevel, String serverId, String serverName) {
		UCGameSDK.defaultSDK().submitRoleData(userId, userName, userLevel, serverId, serverName);
	}
}
