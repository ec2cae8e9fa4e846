package com.syronix.receiver;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Tells its page when the home key sends the app to the background: registered on the page's
 * activity for the system's close-dialogs broadcast, whose reason is "homekey" for the home key.
 */
@Deprecated
public abstract class HomeKeyBroadcastReceiver extends HybridBroadcastReceiver {

	public static ChangeQuickRedirect changeQuickRedirect;

	private boolean registered;

	public HomeKeyBroadcastReceiver(Activity activity) {
		super(activity);
	}

	public abstract void onHomePressed();

	@Override
	public void handleIntent(Intent intent) {
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
				&& "homekey".equals(intent.getStringExtra("reason"))) {
			onHomePressed();
		}
	}

	public void register() {
		Activity activity = activityRef.get();
		if (activity != null && !registered) {
			activity.registerReceiver(this, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
			registered = true;
		}
	}

	public void unregister() {
		Activity activity = activityRef.get();
		if (activity != null && registered) {
			activity.unregisterReceiver(this);
			registered = false;
		}
	}
}
