/*
 * Handles "forbidBack". It reads a boolean "param", which is true when absent, and applies it to
 * whichever supported screen hosts the page: the web controller, the game activity or the
 * knowledge practice activity. Any other activity ignores the call, and no reply is sent.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.activity.game.GameBaseActivity;
import com.dradenor.parent.activity.practice.main.PracticeKnowledgeActivity;

import web.HybridWebController;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "forbidBack")
public class ForbidBackWebAction extends WebAction {

    private static final String PARAM = "param";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback)
            throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 26784, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Because the default is true, a call without the key enables the block; only an explicit
        // false clears it.
        final boolean enable = params.optBoolean(PARAM, true);
        // The checks run in order and the first match wins. The game activity has the flag written
        // straight into its isPageBackHandled field, while the other two hosts take it through
        // setForbidBack.
        if (activity instanceof HybridWebController) {
            ((HybridWebController) activity).setForbidBack(enable);
        } else if (activity instanceof GameBaseActivity) {
            ((GameBaseActivity) activity).isPageBackHandled = enable;
        } else if (activity instanceof PracticeKnowledgeActivity) {
            ((PracticeKnowledgeActivity) activity).setForbidBack(enable);
        }
    }

}
