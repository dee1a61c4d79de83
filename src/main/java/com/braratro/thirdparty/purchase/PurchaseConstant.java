package com.braratro.thirdparty.purchase;

/**
 * Indexed by payIndex, in the order of JniProxy.rspStoreList.
 */
public class PurchaseConstant {
	public static String[] purChaseItemArray = {
		"dota_pay_000",
		"dota_pay_010",
		"dota_pay_020",
		"dota_pay_030",
		"dota_pay_040",
		"dota_pay_050",
		"dota_pay_060"
	};

	public static int[] purChaseItemPriceArray = {
		300,
		1500,
		1300,
		1000,
		800,
		500,
		100
	};
}
