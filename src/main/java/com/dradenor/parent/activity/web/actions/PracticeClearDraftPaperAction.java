/*
 * Clears the draft-paper drawing on the hosting screen when the web page asks. The activity must
 * be a ZybBaseActivity. The view is looked up under KEY_DRAFT_VIEW and cleaned only if it is a
 * DraftControllerView. Params and callback are unused.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.activity.draft.DraftControllerView;

import org.json.JSONObject;

/**
 * 清理草稿纸
 */

@FeAction(name = "app_ks_clearDraft")
public final class PracticeClearDraftPaperAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(final Activity activity, JSONObject params, HybridWebView.JsCallback callback) {
        // Any other activity type ends the action silently, with nothing cleaned.
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 26889, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported || !(activity instanceof ZybBaseActivity)) {
            return;
        }
        Object obj = ((ZybBaseActivity) activity).get("KEY_DRAFT_VIEW");
        // A missing value, or any other type stored under the key, becomes null, so the cast below
        // cannot throw and no cleaning happens.
        if (!(obj instanceof DraftControllerView)) {
            obj = null;
        }
        final DraftControllerView draftControllerView = (DraftControllerView) obj;

        if (draftControllerView != null) {
            draftControllerView.clean();
        }
    }

}
