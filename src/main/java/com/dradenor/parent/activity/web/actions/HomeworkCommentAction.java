/*
 * Accepts the page's "homeworkCommentAction" request and does nothing with it. The callback is
 * never invoked, so a page waiting for a reply gets none.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

@FeAction(name = "homeworkCommentAction")
public final class HomeworkCommentAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonData, HybridWebView.JsCallback callback) {
        // Intentionally does nothing.
    }

}
