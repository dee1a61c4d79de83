package com.braratro.thirdparty.common;

/**
 * Handler that an SDK reports its result to: one call of resultSuccess or resultFail.
 */
public interface SdkResult {
	public enum Result {
		SUCCESS,
		FAIL,
	}

	public static class SdkSuccessResultInfo {
		public String openId;
		public String accessToken;
		public String uid;
		public String signedData;
		public String signature;
		public String itemId;
		public String orderId;
	}

	public static class SdkFailResultInfo {
	}

	public void resultSuccess(SdkSuccessResultInfo info);

	public void resultFail(SdkFailResultInfo info);
}
