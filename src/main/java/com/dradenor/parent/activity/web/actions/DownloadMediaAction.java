/*
 * Starts a download of the url the page supplies, saving it to the public Downloads directory, or
 * to Pictures when type is 1. The outcome goes back to the page as a JSON string. Result 0 means
 * DownloadUtils returned a request id other than -1. Result 1 means external storage was
 * unavailable or the download request failed.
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

import app.prefs.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "downloadMedia")
public class DownloadMediaAction extends WebAction {
    /**
     * This is the only type value that changes the target directory; every other type goes to
     * Downloads.
     */
    private static final int MEDIA_TYPE_PICTURE = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.JsCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, returnCallback}, this, changeQuickRedirect, false, 26762, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without external storage no download is attempted and the page gets result 1 straight
        // away.
        if (!com.baidu.homework.common.utils.FileUriUtils.isExternalStorageAvailable()) {
            returnCallback.call("{\"result\":1}");
            return;
        }

        long requestId = -1;
        // getString and getInt throw JSONException when url or type is missing or has the wrong
        // kind, and that leaves onAction before any callback is made.
        String url = param.getString("url");
        int type = param.getInt("type");
        String downloadPath = Environment.DIRECTORY_DOWNLOADS;
        if (type == MEDIA_TYPE_PICTURE) {
            downloadPath = Environment.DIRECTORY_PICTURES;
        }
        requestId = DownloadUtils.download(activity, null, url, downloadPath, 0);

        // DownloadUtils signals failure with -1, which maps to result 1 here.
        if (requestId != -1) {
            returnCallback.call("{\"result\":0}");
        } else {
            returnCallback.call("{\"result\":1}");
        }
    }
}
