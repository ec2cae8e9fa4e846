/*
 * Registers the practiceWrong front-end action so the page's tap on a wrong question is accepted.
 * onAction is empty, so nothing native happens and no reply goes back to the page.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

/**
 * 点击做错的题
 */

@FeAction(name = "practiceWrong")
public final class PracticeWrongAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) {

    }

}
