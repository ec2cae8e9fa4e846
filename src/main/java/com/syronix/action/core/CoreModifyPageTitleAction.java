/*
 * Handles a web page's request to change its title. It reads a non-empty "title" from the JSON
 * parameters and passes it to the activity only when that activity is a HybridWebController,
 * without replying to the callback.
 */
package com.syronix.action.core;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import web.HybridWebController;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreModifyPageTitleAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject object, HybridWebView.JsCallback callback) throws JSONException {
        String title;
        // The conditions short-circuit left to right, so title is read only after PatchProxy
        // declines the call. An empty or absent title, or any other activity type, leaves the
        // title unchanged.
        if (!PatchProxy.proxy(new Object[]{activity, object, callback}, this, changeQuickRedirect, false, 6083, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(title = object.optString("title")) && (activity instanceof HybridWebController)) {
            ((HybridWebController) activity).setPageTitle(title);
        }
    }
}
