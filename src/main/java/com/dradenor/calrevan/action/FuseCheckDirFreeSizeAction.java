/*
 * Tells the web page, through the app_fuse_checkDirFreeSize action, whether the app's internal
 * files directory is missing or has under 50 MB available. onAction finds the directory and
 * measures its free space. It turns the verdict into a {"result": n} object through getResult,
 * logs that object and hands it to the callback.
 */
package com.dradenor.calrevan.action;

import app.task.Logger2;

import android.app.Activity;


import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;

import java.io.File;

import app.prefs.FileUtils;

import org.json.JSONObject;

import AppHolder.AppContextHolder;

@FeAction(name = "app_fuse_checkDirFreeSize")
public final class FuseCheckDirFreeSizeAction extends WebAction {
    /**
     * Robust reads this hook in each PatchProxy.proxy call. When a patch supports the call,
     * isSupported is true and the method skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Logger2 log = Logger2.getLogger("check_history_dir");

    /**
     * Wraps the flag in a one-key object, so getResult(1) gives {"result":1}. A value of 1 means
     * low or unknown space, and 0 means enough.
     */
    private final JSONObject getResult(int result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 13518, new Class[]{Integer.TYPE}, JSONObject.class);
        return proxy.isSupported ? (JSONObject) proxy.result : new JSONObject(java.util.Collections.singletonMap("result", result));
    }

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity context, JSONObject params, HybridWebView.JsCallback onReturn) {
        if (!PatchProxy.proxy(new Object[]{context, params, onReturn}, this, changeQuickRedirect, false, 13517, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            File file = AppContextHolder.context.getFilesDir();
            boolean lowSpace = false;
            // A missing files directory counts as low space, and the method stops before measuring
            // anything.
            if (file == null) {
                JSONObject result = getResult(1);
                this.log.info("fecall action filesDir = null " + result);
                if (onReturn != null) {
                    onReturn.call(result);
                    return;
                }
                return;
            }
            // Size in MB; under 50 counts as low space.
            long totalSpace = com.baidu.homework.common.utils.FileUtils.getAvailableSize(file) / ((long) 1048576);
            // Integer division drops the fraction, so 52,428,799 bytes becomes 49 MB and gives
            // result 1, while 52,428,800 bytes is exactly 50 and gives 0.
            if (totalSpace < 50) {
                lowSpace = true;
            }
            JSONObject result2 = getResult(lowSpace ? 1 : 0);
            this.log.info("fecall action " + totalSpace + " " + result2);
            // With a null callback, the verdict is only logged.
            if (onReturn != null) {
                onReturn.call(result2);
            }
        }
    }
}
