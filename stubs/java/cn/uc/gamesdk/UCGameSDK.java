// Stand-in for the UC game SDK, a sign-in and billing service that no registry serves: see README.
// Its screens are not shown: each answer is posted to the main looper as if the player had acted.
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

public class UCGameSDK {
	private static final UCGameSDK sDefault = new UCGameSDK();
	private String mSid;
	private boolean mPaying;
	private boolean mSigningIn = true;

	public static UCGameSDK defaultSDK() {
		return sDefault;
	}

	/** Signs the player in with a new session id, or cancels (code -1) after a test's setSigningIn(false). */
	public void login(Activity activity, final UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		final boolean signingIn = mSigningIn;
		post(new Runnable() {
			public void run() {
				if (signingIn) {
					mSid = UUID.randomUUID().toString();
					listener.callback(0, "login");
				} else {
					listener.callback(-1, "cancel");
				}
			}
		});
	}

	public void setSigningIn(boolean signingIn) {
		mSigningIn = signingIn;
	}

	public String getSid() {
		return mSid;
	}

	/** Unpaid (code -1, no order) unless a test's own call to setPaying(true) made it pay. */
	public void pay(Activity activity, final PaymentInfo info, final UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		System.out.println("UCGameSDK pay: " + info);
		final boolean paying = mPaying;
		post(new Runnable() {
			public void run() {
				if (paying) {
					listener.callback(0, new OrderInfo(UUID.randomUUID().toString(), info.getAmount(), 1, "stand-in"));
				} else {
					listener.callback(-1, null);
				}
			}
		});
	}

	public void setPaying(boolean paying) {
		mPaying = paying;
	}

	/** Answers as a player who confirms leaving the game: code 0. */
	public void exit(Activity activity, final UCCallbackListener<String> listener) {
		post(new Runnable() {
			public void run() {
				listener.callback(0, "exit");
			}
		});
	}

	public void submitRoleData(String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {
		System.out.println("UCGameSDK role data: roleId=" + roleId + " roleName=" + roleName + " roleLevel=" + roleLevel
			+ " zoneId=" + zoneId + " zoneName=" + zoneName);
	}

	private static void post(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}
}
