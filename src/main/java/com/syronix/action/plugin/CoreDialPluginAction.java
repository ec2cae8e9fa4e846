/*
 * Opens the system dialer prefilled with a number from the page. ACTION_DIAL only shows the
 * dialer, so no call is placed from here, and an empty number ends the request with no callback.
 */
package com.syronix.action.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.callback.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.model.HYCore_dialModel;
import com.syronix.hybrid.plugin.call.PluginCall;

public class CoreDialPluginAction extends AbsPluginAction {
	public static ChangeQuickRedirect changeQuickRedirect;

	public void onPluginAction(PluginCall call, HYCore_dialModel.Param param, ResultCallback<HYCore_dialModel.Result> callback) {
		if(PatchProxy.proxy(new Object[]{call, param, callback}, this, changeQuickRedirect, false, 3952,new Class[]{PluginCall.class, HYCore_dialModel.Param.class, ResultCallback.class}, Void.TYPE).isSupported){
			return;
		}
		String phone = param.phone;
		if (TextUtils.isEmpty(phone)) {
			return;
		}

		Activity activity = call.getActivity();
		// Keeps digits only, so "(555) 123-4567" becomes "5551234567" and a leading plus sign is
		// dropped.
		phone = phone.replaceAll("[^\\d]", "");
		try {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
			// If startActivity throws, for example ActivityNotFoundException when no dialer
			// exists, the empty catch drops it and the callback is never called.
			activity.startActivity(intent);
			HYCore_dialModel.Result result = new HYCore_dialModel.Result();
			callback.callback(result);
		} catch (Exception e) {
		}
	}
}
