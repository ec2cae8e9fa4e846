/*
 * Sets the hosting controller's title from the page's "title" field. It does nothing when the
 * title is empty or missing, or when the activity is not a HybridWebController.
 */
package com.syronix.action.core;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import web.HybridWebController;

import org.json.JSONObject;

public class CoreUpdateBarTitleAction extends WebAction {

    private static final String INPUT_TITLE = "title";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject ext, HybridWebView.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, ext, callback}, this, changeQuickRedirect, false, 6122, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // optString gives an empty string for a missing key, which the check below treats as no
        // title. A numeric value such as 5 becomes "5". No reply is ever sent through the
        // callback.
        String title = ext.optString(INPUT_TITLE);
        if (!TextUtils.isEmpty(title) && activity instanceof HybridWebController) {
            ((HybridWebController) activity).setTitle(title);
        }
    }

}
