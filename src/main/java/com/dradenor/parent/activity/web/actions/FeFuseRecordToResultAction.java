/*
 * Web bridge action that opens the saved-record result page. The page sends a record as a JSON
 * string under recordResultJson. The string is parsed with the shared Gson into
 * FuseRecordListItem, and FuseRecordResultActivity is started with it. A missing activity or
 * params, an empty string, a null parse result or a parse exception all end the call with no
 * answer, and the callback is never used.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.gson.GsonFactory;
import com.dradenor.parent.activity.search.core.FuseRecordListItem;
import com.dradenor.parent.activity.search.fuse.FuseRecordResultActivity;

import org.json.JSONObject;

@FeAction(name = "feFuseRecordToResult")
public final class FeFuseRecordToResultAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion();

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 22985, new Class[]{Activity.class, JSONObject.class, HybridWebView.ActionCallback.class}, Void.TYPE).isSupported || activity == null || params == null) {
            return;
        }
        String optString = params.optString("recordResultJson");
        if (TextUtils.isEmpty(optString)) {
            return;
        }
        try {
            // Gson can return null here, for example for the JSON text null, so the result is
            // checked before the activity is started.
            FuseRecordListItem item = GsonFactory.getGson().fromJson(optString, FuseRecordListItem.class);
            if (item != null) {
                activity.startActivity(FuseRecordResultActivity.Companion2.createIntent(activity, item));
            }
        } catch (Exception unused) {
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
