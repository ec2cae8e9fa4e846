/*
 * Opens the debug screen when a web page calls settingsDebug, building the intent through
 * DebugActivity's companion. The payload and callback are unused, and the page gets no reply.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.activity.debug.DebugActivity;

import org.json.JSONObject;

/**
 * 跳调试页（面向FE）
 */
@FeAction(name = "settingsDebug")
public final class SettingsDebugAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;


    public SettingsDebugAction() {
        super();
    }

    @Override
    public void onAction(Activity curActivity, JSONObject injectJson, HybridWebView.JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{curActivity, injectJson, jsCallback}, this, changeQuickRedirect, false, 26939, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without an activity there is no context to start the intent from, so a null activity
        // makes the call a silent no-op.
        if (curActivity != null) {
            curActivity.startActivity(DebugActivity.Companion.createIntent(curActivity));
        }
    }
}
