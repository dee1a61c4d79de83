/*
 * Defines the abstract factory that concrete SDK adapters extend to build login, purchase, share
 * and Gotye objects for an activity. Static helpers translate between an SdkType and its short
 * platform string. PlatformArray is indexed by the enum ordinal, so the two must keep the same
 * order and length.
 */
package com.braratro.thirdparty.common;

import android.app.Activity;

import com.braratro.thirdparty.gotye.AbsGotye;
import com.braratro.thirdparty.login.AbsLogin;
import com.braratro.thirdparty.purchase.AbsPurchase;
import com.braratro.thirdparty.share.AbsShare;

public abstract class SdkFactory {
	public enum SdkType {
		NONE,
		Qihoo, 
		Baidu91, 
		Facebook, 
		Googleplay, 
		MyCard, 
		Gash, 
		Gotye,
		Mumayi,
		MumayiLogin,
		XcsSDK,
		XcsSDKLogin,
		UcSdk,
		UcSdkLogin,
	}
	
	
	public static String[] PlatformArray = {
		"none",
		"360",
		"91",
		"fb",
		"google",
		"mycard",
		"gash",
		"Gotye",
		"Mumayi",
		"MumayiLogin",
		"XcsSDK",
		"XcsSDKLogin",
		"UcSdk",
		"UcSdkLogin"
	};
	
	public static String getPlatForm(SdkType type)
	{
		// Indexes by ordinal, so UcSdk (ordinal 12) gives "UcSdk" and Googleplay (ordinal 4) gives
		// "google".
		return PlatformArray[type.ordinal()];
	}
	public static SdkType getPlatFormByString(String str)
	{
		// Matches enum constant names, not platform strings: "UcSdk" gives UcSdk, "google" throws
		// IllegalArgumentException, and null throws NullPointerException.
		return SdkType.valueOf(str);
	}
	//网络登陆
	public abstract AbsLogin buildLogin(Activity activity);
	//购买
	public abstract AbsPurchase buildPurchase(Activity activity);
	//分享
	public abstract AbsShare buildShare(Activity activity);
	
	public abstract AbsGotye buildGotye(Activity activity);
	
	/**
	 * The exit overloads do nothing unless a subclass overrides them.
	 */
	public void exit(Activity activity, AbsLogin.LoginExitCallBack exitCallBack){};
	public void exit(Activity activity, AbsPurchase.PurchaseExitCallBack exitCallBack){};
	public void exit(Activity activity, AbsShare.ShareExitCallBack exitCallBack){};
}
