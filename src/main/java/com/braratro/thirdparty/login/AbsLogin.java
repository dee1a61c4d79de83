/*
 * Base for sign-in adapters: login passes the result handler on to the subclass's doLogin, and
 * getType names the SDK.
 */
package com.braratro.thirdparty.login;

import android.app.Activity;

import com.braratro.thirdparty.common.SdkFactory;
import com.braratro.thirdparty.common.SdkResult;

public abstract class AbsLogin {
	public interface LoginExitCallBack {
		public void onExit();
	}

	public AbsLogin(Activity activity) {
	}

	public abstract SdkFactory.SdkType getType();

	protected abstract void doLogin(SdkResult handler);

	public void login(SdkResult handler) {
		doLogin(handler);
	}
}
