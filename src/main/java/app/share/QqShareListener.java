/*
 * Receives the outcome of a QQ or QZone share started from a ShareHelper2 dialog. Each outcome
 * goes to the helper's webAction when one is set, success and error also show a toast, and cancel
 * and success dismiss the dialog.
 */
package app.share;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.ToastUtils;
import analytics.Analytics;

public final class QqShareListener extends ShareHelper.PlatformActionListener {
	public final View view;
	public final ShareHelper2.QqClickListener holder;
	public static ChangeQuickRedirect changeQuickRedirect;

	public QqShareListener(ShareHelper2.QqClickListener inner, View v) {
		holder = inner;
		view = v;
		return;
	}

	@Override
	public final void onCancel() {
		ShareHelper2 sh2 = holder.helper;
		// When changeQuickRedirect takes over, each callback returns before notifying or
		// dismissing anything.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
		false, 30782, new Class[0], void.class).isSupported) {
			return;
		}
		ShareHelper2.ShareListener lexi_si = sh2.webAction;
		if (lexi_si != null) {
			lexi_si.onQQConnShareCancel();
		}
		sh2.dismissDialog();
		return;
	}

	@Override
	public final void onComplete() {
		ShareHelper2 sh2 = holder.helper;
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
		false, 30780, new Class[0], void.class).isSupported) {
			return;
		}
		int lexi_vid = view.getId();
		ShareHelper2.ShareParams lexi_params = sh2.params;
		// Success is reported with the id of the clicked view plus the shared link and image URL.
		ShareHelper2.reportShareSuccess(lexi_vid, lexi_params.link, lexi_params.imageUrl);
		ShareHelper2.ShareListener lexi_si = sh2.webAction;
		if (lexi_si != null) {
			lexi_si.onQQConnShareSuccess();
		}
		ToastUtils.showToastRes(sh2.params.activity, 2131820824);
		sh2.dismissDialog();
		return;
	}

	@Override
	public final void onError(String msg) {
		ShareHelper2 sh2inner = holder.helper;
		if (PatchProxy.proxy(new Object[] { msg }, this, changeQuickRedirect,
		false, 30781, new Class[] { String.class }, void.class).isSupported) {
			return;
		}
		ShareHelper2.ShareListener lexi_si = sh2inner.webAction;
		if (lexi_si != null) {
			lexi_si.onQQConnShareFail();
		}
		// holder.channelName picks the analytics label: exactly "qqFriend" gives QQ, and any other
		// value, null included, gives QZONE.
		if ("qqFriend".equals(holder.channelName)) {
			Analytics.onEvent("SHARE_ERROR", "QQ");
		} else {
			Analytics.onEvent("SHARE_ERROR", "QZONE");
		}
		// Unlike cancel and success, an error leaves the dialog open.
		ToastUtils.showToastWithContext(msg, sh2inner.params.activity);
		return;
	}
}
