/*
 * Copies text from a hybrid page to the system clipboard as a plain-text clip labeled "text". It
 * optionally shows a hint in a ConfirmDialog and then answers with an empty Result. Empty content
 * ends the request with no callback at all.
 */
package com.syronix.action.plugin;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.callback.ResultCallback;
import com.baidu.homework.common.ui.dialog.ConfirmDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.model.HYCore_copyToClipboardModel;
import com.syronix.hybrid.plugin.call.PluginCall;

public class CoreCopyToClipboardPluginAction extends AbsPluginAction {
	public static ChangeQuickRedirect changeQuickRedirect;

	public void onPluginAction(PluginCall call, HYCore_copyToClipboardModel.Param param, ResultCallback<HYCore_copyToClipboardModel.Result> callback) {
		if(PatchProxy.proxy(new Object[]{call, param, callback}, this, changeQuickRedirect, false, 3951,new Class[]{PluginCall.class, HYCore_copyToClipboardModel.Param.class, ResultCallback.class}, Void.TYPE).isSupported){
			return;
		}
		Activity activity = call.getActivity();

		String content = param.content;
		if (TextUtils.isEmpty(content)) {
			return;
		}
		String hint = param.hint;

		// Any failure while copying, showing the dialog or calling back is printed and dropped.
		// The callback runs only after the clip has been set.
		try {
			ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData cd = ClipData.newPlainText("text", content);
			cm.setPrimaryClip(cd);
			// An empty or null hint copies silently without a dialog.
			if (!TextUtils.isEmpty(hint)) {
				ConfirmDialog.show((Context) activity, (CharSequence) hint, false);
			}
			HYCore_copyToClipboardModel.Result result = new HYCore_copyToClipboardModel.Result();
			callback.callback(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
