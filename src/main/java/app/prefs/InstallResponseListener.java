/*
 * Success callback for a network request whose response is a File. It shows a string-resource
 * toast, queues a DeleteFileTask for that file on TaskExecutor, and passes the file to the stored
 * callback's onSuccess. A supported hook on this class skips the toast, the deletion and the
 * callback, while either of two FileNameUtils hooks skips only the deletion.
 */
package app.prefs;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

import app.AppHolder;
import app.dialog.ToastUtil;
import task.TaskExecutor;

public final class InstallResponseListener extends NetRequest.ResponseListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public final FileNameUtils.Callback callback;
	
	public InstallResponseListener(FileNameUtils.Callback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onResponse(Object response) {
		if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1736,
				new Class[]{Object.class}, void.class).isSupported) {
			return;
		}
		// The cast throws ClassCastException if the response is not a File.
		final File file = (File) response;
		if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 1735, new Class[]{File.class},
				void.class).isSupported) {
			return;
		}
		ToastUtil.show(AppHolder.application.getString(2131821144));
		// The delete is only queued, so onSuccess runs without waiting for it.
		if (!PatchProxy.proxy(new Object[]{file}, null, FileNameUtils.changeQuickRedirect, true, 1734,
				new Class[]{File.class}, void.class).isSupported && !PatchProxy.proxy(new Object[]{file}, null,
				FileNameUtils.changeQuickRedirect, true, 1727, new Class[]{File.class}, void.class).isSupported) {
			TaskExecutor.execute(new DeleteFileTask(file));
		}
		callback.onSuccess(file);
	}
}
