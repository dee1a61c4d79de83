/*
 * Supplies this build's adapters: UC SDK login and purchase, Gotye chat, and no share adapter, so
 * any caller of buildShare gets null and must allow for it. exit hands leaving to the UC SDK and
 * runs the given callback only when the SDK answers with code 0. Any other code leaves the game
 * running.
 */
package com.braratro.thirdparty.ucsdk;

import android.app.Activity;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;

import com.braratro.thirdparty.Gotye.Chat_Gotye;
import com.braratro.thirdparty.common.SdkFactory;
import com.braratro.thirdparty.gotye.AbsGotye;
import com.braratro.thirdparty.login.AbsLogin;
import com.braratro.thirdparty.purchase.AbsPurchase;
import com.braratro.thirdparty.share.AbsShare;

public class Factory_UcSdk extends SdkFactory {
	@Override
	public AbsLogin buildLogin(Activity activity) {
		return new Login_UcSdk(activity);
	}

	@Override
	public AbsPurchase buildPurchase(Activity activity) {
		return new Purchase_UcSdk(activity);
	}

	// This build holds no share SDK.
	@Override
	public AbsShare buildShare(Activity activity) {
		return null;
	}

	@Override
	public AbsGotye buildGotye(Activity activity) {
		return new Chat_Gotye(activity);
	}

	@Override
	public void exit(Activity activity, final AbsLogin.LoginExitCallBack exitCallBack) {
		UCGameSDK.defaultSDK().exit(activity, new UCCallbackListener<String>() {
			public void callback(int code, String msg) {
				// 0: the player confirmed leaving.
				if (code == 0) {
					exitCallBack.onExit();
				}
			}
		});
	}
}
