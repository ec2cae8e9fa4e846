/*
 * Decides whether WeChat can take a share for the chosen scene. doInBackground runs a chain of
 * checks and stops at the first one that fails, showing that check's toast and returning false;
 * otherwise it returns true. onPostExecute then passes that Boolean to the stored callback.
 */
package app.share;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.dradenor.parent.utils.ToastUtils;

import callback.ResultCallback;
import task.TaskExecutor;

public final class WxShareCheck extends TaskExecutor.CheckTask<Boolean> {

    public final IWXAPI wxApi;
    public final Context context;
    public final WxShareHelper.ShareScene scene;
    public final ResultCallback callback;

    public WxShareCheck(IWXAPI api, Context context, WxShareHelper.ShareScene scene, ResultCallback callback) {
        this.wxApi = api;
        this.context = context;
        this.scene = scene;
        this.callback = callback;
    }

    @Override
    public final Boolean doInBackground() {
        // The installed check runs before any API-level query, and each failure returns at once,
        // so the user sees only one toast.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showToastRes(context, 2131820860);
            return false;
        }
        // Installed WeChat must report at least these API levels; the timeline scene needs its own minimum
        if (wxApi.getWXAppSupportAPI() < 570425345) {
            ToastUtils.showToastRes(context, 2131820858);
            return false;
        }
        // This check is reached only after the general minimum passes, and scenes other than
        // TIMELINE skip it.
        if (wxApi.getWXAppSupportAPI() < 553779201 && scene == WxShareHelper.ShareScene.TIMELINE) {
            ToastUtils.showToastRes(context, 2131820837);
            return false;
        }
        return true;
    }

    @Override
    public final void onPostExecute(Boolean success) {
        // success is false when any check failed and true only when every check passed.
        callback.callback(success);
    }
}
