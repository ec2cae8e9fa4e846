/*
 * Once the image download for a QQ share finishes, shares the params' imageFile to QQ, with the
 * given QqShareListener receiving the share result.
 */
package app.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public final class ShareImageListener extends com.android.volley.l_2.a_2<File> {
	public final ShareHelper2.QqClickListener holder;
	public final QqShareListener listener;
	public static ChangeQuickRedirect changeQuickRedirect;

	public ShareImageListener(ShareHelper2.QqClickListener hd, QqShareListener qls) {
		holder = hd;
		listener = qls;
		return;
	}

	@Override
	public final void onResponse(File file) {
		// A redirect through changeQuickRedirect skips the share entirely.
		if (PatchProxy.proxy(new Object[] { file }, this, changeQuickRedirect,
		false, 30783, new Class[] { File.class }, void.class).isSupported) {
			return;
		}
		ShareHelper2.ShareParams params = holder.helper.params;
		ShareHelper.shareImageToQQ(params.activity, listener, params.imageFile);
		return;
	}
}
