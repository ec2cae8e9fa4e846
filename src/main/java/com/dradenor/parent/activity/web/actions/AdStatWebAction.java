/*
 * Queues a file download through DownloadUtils for the page's "adstat" call. It tells the page
 * whether queuing worked: {"result":0} on success and {"result":1} otherwise.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.os.Environment;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.utils.DownloadUtils;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "adstat")
public class AdStatWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 26597, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String url = params.getString("url");
            // The saved file name is the current time in milliseconds plus ".apk", and the whole
            // params object goes along as a string next to the url.
            long downloadId = DownloadUtils.enqueueDownload(activity, 2, System.currentTimeMillis() + ".apk", params.toString(), url, Environment.DIRECTORY_DOWNLOADS);
            // A return value of -1 from enqueueDownload is read as failure.
            if (downloadId != -1) {
                callback.call("{\"result\":0}");
            } else {
                callback.call("{\"result\":1}");
            }
        } catch (Exception e) {
            // Any exception, including getString throwing on a missing "url" key, is also reported
            // as {"result":1}.
            callback.call("{\"result\":1}");
        }
    }
}
