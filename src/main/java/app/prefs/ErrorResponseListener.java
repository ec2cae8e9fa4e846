/*
 * Network error callback that shows the error's info text as a toast and then tells the stored
 * FileNameUtils.Callback that the request failed.
 */
package app.prefs;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.dialog.ToastUtil;

public final class ErrorResponseListener extends NetRequest.ErrorListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public final FileNameUtils.Callback callback;
	
	public ErrorResponseListener(FileNameUtils.Callback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onErrorResponse(NetError ne) {
		if (PatchProxy.proxy(new Object[]{ne}, this, changeQuickRedirect, false, 1737,
				new Class[]{NetError.class}, void.class).isSupported) {
			return;
		}
		// The toast comes before onFailure. ne and its error code must be non-null, or onFailure
		// is never reached.
		ToastUtil.show(ne.getErrorCode().errorInfo);
		callback.onFailure();
	}
}
