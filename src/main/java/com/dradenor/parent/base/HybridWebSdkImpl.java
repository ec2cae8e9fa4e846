/*
 * Supplies the web view delegate's file-chooser and download behaviour. Both methods find an
 * Activity the same way: they use the web view's own context if it is one, and otherwise the
 * application's top activity. When no activity is found, neither method does anything. File
 * choosing opens a camera intent whose result comes back under the web view's file-chooser request
 * code, and downloads go to the system downloads directory.
 */
package com.dradenor.parent.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.hybrid.DefaultWebViewCommonDelegate;
import com.dradenor.parent.utils.DownloadUtil;
import com.dradenor.parent.utils.photo.BitmapUtil;
import com.dradenor.parent.utils.photo.SystemCameraActivity;

public class HybridWebSdkImpl extends DefaultWebViewCommonDelegate {

    @Override
    public boolean showWebChooseDialog(HybridWebView view, String acceptType) {
        Activity activity;
        if (view.getContext() instanceof Activity) {
            activity = (Activity) view.getContext();
        } else {
            activity = BaseApplication.getTopActivity();
        }
        if (activity == null) {
            // Returning false tells the caller that no chooser was shown.
            return false;
        }
        // The intent is built from the view's context, but it is started from the resolved
        // activity so that the result returns there.
        Intent intent = SystemCameraActivity
                .createCameraIntent(view.getContext(), BitmapUtil.PhotoSource.WEBVIEW, 6);
        activity.startActivityForResult(intent, HybridWebView.REQUEST_CODE_OPENFILECHOOSER);
        return true;
    }

    @Override
    public void onWebDownloadStart(HybridWebView view, String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Activity activity;
        if (view.getContext() instanceof Activity) {
            activity = (Activity) view.getContext();
        } else {
            activity = BaseApplication.getTopActivity();
        }
        if(activity != null){
            // Without a resolved activity, the download request is dropped and nothing is reported
            // back.
            DownloadUtil.systemDownloadWithNoneWifiPrompt(activity,0,
                    null,
                    url, Environment.DIRECTORY_DOWNLOADS);
        }
    }
}
