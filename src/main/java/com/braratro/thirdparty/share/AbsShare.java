/*
 * Base for share adapters; it holds only an empty callback interface.
 */
package com.braratro.thirdparty.share;

public abstract class AbsShare {
	public interface ShareExitCallBack {
	}
}
