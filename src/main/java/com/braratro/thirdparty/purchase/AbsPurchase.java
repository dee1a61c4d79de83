/*
 * Base for payment adapters. purchase writes the item's id, name, description and price into the
 * shared mPuchaseInfo and then calls doPurchase, so subclasses read the item from that field, and
 * each call overwrites the previous item.
 */
package com.braratro.thirdparty.purchase;

import android.app.Activity;

import com.braratro.thirdparty.common.SdkFactory;
import com.braratro.thirdparty.common.SdkResult;

public abstract class AbsPurchase {
	public interface PurchaseExitCallBack {
	}

	public static class PurchaseInfo {
		public String id;
		public String name;
		public String desc;
		public int price;
	}

	protected PurchaseInfo mPuchaseInfo = new PurchaseInfo();

	public AbsPurchase(Activity activity) {
	}

	public abstract SdkFactory.SdkType getType();

	protected abstract void doPurchase(SdkResult handler);

	public void purchase(String id, String name, String desc, int price, SdkResult handler) {
		mPuchaseInfo.id = id;
		mPuchaseInfo.name = name;
		mPuchaseInfo.desc = desc;
		mPuchaseInfo.price = price;
		doPurchase(handler);
	}
}
