package com.braratro.thirdparty.ucsdk;

import android.app.Activity;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;

import com.braratro.thirdparty.common.SdkFactory;
import com.braratro.thirdparty.common.SdkResult;
import com.braratro.thirdparty.login.AbsLogin;

public class Login_UcSdk extends  AbsLogin {
	/**
	 * The UC login starts in the constructor. doLogin only stores the handler, so the result is
	 * reported only if a handler was stored before the callback fires.
	 */
	public Login_UcSdk(Activity activity) {
		super(activity);
		try {
			UCCallbackListener<String> callBack = new UCCallbackListener<String>() {
				public void callback(int code, String msg) {
					if (code == 0) {
						//登陆成功
						if (sdkResult != null) {
							SdkResult.SdkSuccessResultInfo loginres = new SdkResult.SdkSuccessResultInfo();
							loginres.accessToken = "ucsdk";//固定值
							loginres.uid = UCGameSDK.defaultSDK().getSid();
	    					sdkResult.resultSuccess(loginres);
	    					// Cleared after one delivery so that a repeated success callback is
	    					// not reported twice.
	    					sdkResult = null;
	    				}
					} else if (sdkResult != null) {
						sdkResult.resultFail(new SdkResult.SdkFailResultInfo());
						sdkResult = null;
					}
				}
			};
	
			UCGameSDK.defaultSDK().login(activity, callBack);
		}
		catch (UCCallbackListenerNullException e) 
		{
		}
	}

	@Override
	public SdkFactory.SdkType getType() {
		return SdkFactory.SdkType.UcSdkLogin;
	}

	@Override
	protected void doLogin(SdkResult handler) {
		sdkResult = handler;
		
	}
	
	/**
	 * Static, so all instances share it and the latest doLogin handler wins.
	 */
	static private SdkResult sdkResult;
	
	
	
}
