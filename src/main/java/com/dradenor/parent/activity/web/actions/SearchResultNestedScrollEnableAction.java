/*
 * Handles the searchResultNestedScrollEnable call from a web page. It reads an enable flag from
 * the JSON. If the web view sits directly inside a CustomNestedScrollView, it turns that parent's
 * gesture handling on or off.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.view.ViewParent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.activity.search.widget.CustomNestedScrollView;

import org.json.JSONObject;

/**
 * 设置自定义滑动组件的滑动禁用/可用
 */
@FeAction(name = "searchResultNestedScrollEnable")
public class SearchResultNestedScrollEnableAction extends WebAction {
    /**
     * Holds the hot patch for this class. When PatchProxy finds a patch for the method being
     * called, isSupported is true and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity curActivity, JSONObject jsonObject, HybridWebView.JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{curActivity, jsonObject, jsCallback}, this, changeQuickRedirect, false, 26931, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing enable key yields true, so a call with an empty payload re-enables gestures.
        boolean enable = jsonObject.optBoolean("enable", true);
        if (jsCallback == null || jsCallback.getWebview() == null) {
            return;
        }
        ViewParent viewParent = jsCallback.getWebview().getParent();
        // Only the direct parent is checked. A scroll view further up the hierarchy is left alone,
        // and the call then does nothing.
        if (viewParent instanceof CustomNestedScrollView) {
            ((CustomNestedScrollView) viewParent).setGestureEnable(enable);
        }
    }
}
