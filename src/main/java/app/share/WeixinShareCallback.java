/*
 * Shares a file to WeChat once a preparation step reports its Boolean result. A false result
 * reaches the share listener as -1. A failed registerApp gives -2, a toast and a SHARE_ERROR event
 * tagged by scene. Otherwise the file is wrapped in a WXFileObject inside a WXMediaMessage and
 * sent through WxShareHelper.sendMessage.
 */
package app.share;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import analytics.Analytics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.dradenor.parent.utils.ToastUtils;

import common.ResultCallback;

import java.io.File;

public final class WeixinShareCallback implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final IWXAPI api;
    public final File file;
    public final WxShareHelper.ShareScene scene;
    public final WxShareHelper shareHelper;
    public final String title;

    public WeixinShareCallback(WxShareHelper shareHelper, IWXAPI api, Activity activity, File file, String title, WxShareHelper.ShareScene scene) {
        this.shareHelper = shareHelper;
        this.api = api;
        this.activity = activity;
        this.file = file;
        this.title = title;
        this.scene = scene;
    }

    @Override
    public final void callback(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30836, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Boolean result = (Boolean) obj;
        String title = this.title;
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 30835, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no listener set, a false result ends silently, with no toast.
        if (!result.booleanValue()) {
            WxShareHelper.ShareListener shareListener = this.shareHelper.shareListener;
            if (shareListener != null) {
                shareListener.onFail(-1);
                return;
            }
            return;
        }
        if (!this.api.registerApp(this.shareHelper.appId)) {
            WxShareHelper.ShareListener shareListener2 = this.shareHelper.shareListener;
            if (shareListener2 != null) {
                shareListener2.onFail(-2);
            }
            ToastUtils.showToastRes(this.activity, 2131820825);
            // The session scene is tagged WEIXIN, and every other scene is tagged TIMELINE.
            if (this.scene == WxShareHelper.ShareScene.SESSION) {
                Analytics.onEvent("SHARE_ERROR", "WEIXIN");
                return;
            } else {
                Analytics.onEvent("SHARE_ERROR", "TIMELINE");
                return;
            }
        }
        try {
            WXFileObject wXFileObject = new WXFileObject();
            // The plain path is used when supportsFileUri returns false or the device is below API
            // 24 (Build.VERSION_CODES.N). Only when both checks pass is the URI from getFileUri
            // used instead.
            if (!this.shareHelper.supportsFileUri(this.api) || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                wXFileObject.setFilePath(this.file.getPath());
            } else {
                wXFileObject.setFilePath(WxShareHelper.getFileUri(this.shareHelper, this.activity, this.file));
            }
            WXMediaMessage wXMediaMessage = new WXMediaMessage();
            String str = title;
            // An empty or null title falls back to the file name: for example, a null title with
            // report.pdf gives the title report.pdf.
            wXMediaMessage.title = TextUtils.isEmpty(str) ? this.file.getName() : str;
            wXMediaMessage.mediaObject = wXFileObject;
            WxShareHelper.sendMessage(this.shareHelper, this.activity, this.api, wXMediaMessage, this.scene);
        } catch (Exception e) {
            // Failures while building or sending the message show the same toast resource as a
            // failed registration, but they do not notify the listener.
            e.printStackTrace();
            ToastUtils.showToastRes(this.activity, 2131820825);
        }
    }
}
