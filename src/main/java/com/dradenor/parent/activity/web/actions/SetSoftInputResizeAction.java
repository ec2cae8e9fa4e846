/*
 * Handles setSoftInputResize from a web page. It sets the current window to resize its content for
 * the soft keyboard and asks for the keyboard to be visible. The JSON and the callback are
 * ignored, and the page gets no reply.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.view.WindowManager;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

@FeAction(name = "setSoftInputResize")
public class SetSoftInputResizeAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity curActivity, JSONObject injectJson, HybridWebView.JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{curActivity, injectJson, jsCallback}, this, changeQuickRedirect, false, 26936, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The adjust part and the state part of the soft input mode are separate bit fields.
        // OR-ing one flag from each sets both in a single call and replaces whatever mode was
        // there before.
        curActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
