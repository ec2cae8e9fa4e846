/*
 * Captures a context, two strings and an int when built, then on run hands them to the helper's
 * launchMiniProgram, unless a loaded Robust patch takes the call first.
 */
package app.share;

import android.content.Context;

import com.meituan.robust.PatchProxy;

public final class EventReporter implements Runnable {
	public final WxShareHelper router;
	public final Context context;
	public final String label;
	public final String detail;
	public final int actionCode;

	public EventReporter(WxShareHelper router, Context context, String label, String detail, int actionCode) {
		this.router = router;
		this.context = context;
		this.label = label;
		this.detail = detail;
		this.actionCode = actionCode;
	}

	@Override
	public final void run() {
		// Robust hot-patch hook: a loaded patch may replace this call
		if (PatchProxy.proxy(new Object[]{context, label, detail, new Integer(actionCode)}, router,
				WxShareHelper.changeQuickRedirect, false, 30822,
				new Class[]{Context.class, String.class, String.class, int.class}, void.class).isSupported) {
			// A supported patch has already run its replacement, so the original launch is
			// skipped.
			return;
		}
		// The argument order differs from the constructor: actionCode goes second, before label
		// and detail.
		router.launchMiniProgram(context, actionCode, label, detail);
	}
}
