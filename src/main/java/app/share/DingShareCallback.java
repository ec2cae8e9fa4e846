/*
 * Continues a DingTalk web-page share once a Boolean result arrives. A false result reports
 * failure code -1 to the helper's callback. A true one registers the helper with the context's
 * lifecycle and then registers the app with the DingTalk API. If registration succeeds, the
 * callback hands itself to a DingNewsShareTask on the task executor, which reads all the stored
 * fields; if it fails, it reports -2 and shows a toast.
 */
package app.share;

import android.content.Context;

import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.ToastUtils;

import java.io.File;

import callback.ResultCallback;
import task.TaskExecutor;

public final class DingShareCallback implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These fields are read later by DingNewsShareTask on the executor. The URL builder's text is
     * taken there, not here.
     */
    public final DingShareHelper shareApi;
    public final Context context;
    public final IDDShareApi ddApi;
    public final StringBuilder urlBuilder;
    public final String title;
    public final String content;
    public final File thumbFile;
    public final DingShareHelper.ShareTarget platform;

    public DingShareCallback(DingShareHelper dingShareHelper, Context context, IDDShareApi iDDShareApi, StringBuilder sb, String str, String str2, File file, DingShareHelper.ShareTarget shareTarget) {
        this.shareApi = dingShareHelper;
        this.context = context;
        this.ddApi = iDDShareApi;
        this.urlBuilder = sb;
        this.title = str;
        this.content = str2;
        this.thumbFile = file;
        this.platform = shareTarget;
    }

    @Override // callback.ResultCallback
    public final void callback(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30680, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The result must be a Boolean: another type fails the cast, and null fails when it is
        // unboxed below.
        Boolean result = (Boolean) obj;
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 30679, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean z = result;
        if (!z) {
            // With no callback set, a false result ends silently.
            DingShareHelper.ShareCallback shareCallback = this.shareApi.callback;
            if (shareCallback != null) {
                shareCallback.onFail(-1);
                return;
            }
            return;
        }
        DingShareHelper.registerLifecycle(this.shareApi, this.context);
        if (this.ddApi.registerApp("YOUR_DINGTALK_APP_ID")) {
            TaskExecutor.execute(new DingNewsShareTask(this));
            return;
        }
        DingShareHelper.ShareCallback shareCallback2 = this.shareApi.callback;
        if (shareCallback2 != null) {
            shareCallback2.onFail(-2);
        }
        // The toast appears whether or not a callback is set.
        ToastUtils.showToastRes(this.context, 2131820825);
    }
}
