package com.syronix.receiver;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Kept only for existing subclasses; it adds nothing to HybridBroadcastReceiver.
 */
@Deprecated
public abstract class HomeKeyBroadcastReceiver extends HybridBroadcastReceiver {

	public static ChangeQuickRedirect changeQuickRedirect;

	public HomeKeyBroadcastReceiver(android.app.Activity activity) {
		super(activity);
	}
}
