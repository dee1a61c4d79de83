package com.braratro.thirdparty.gotye;

import android.app.Activity;
import android.os.Bundle;

public abstract class AbsGotye {
	public AbsGotye(Activity activity) {
	}

	/**
	 * Runs the request's method with the fields that JniProxy.reqGotye put in data.
	 */
	public abstract void doGotye(Bundle data);
}
