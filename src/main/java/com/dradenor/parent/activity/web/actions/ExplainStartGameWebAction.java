/*
 * Handles the page's "startGame" call. It reads question, platId, type and ext from the
 * parameters. When question and platId are both non-empty, it asks the game activity's shared
 * intent factory whether a new game may start, and if so launches the intent that factory builds.
 * Nothing is ever sent back through the callback.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.activity.game.GameBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 讲一讲 游戏跳转
 */
@FeAction(name = "startGame")
public class ExplainStartGameWebAction extends WebAction {

    /**
     * Keys read from the page's parameters. optString yields an empty string for a missing key, so
     * an absent type or ext reaches the intent factory as an empty string.
     */
    public static String INPUT_QUESTION = "question";
    public static String INPUT_PLATID = "platId";
    public static String INPUT_TYPE = "type";
    public static String INPUT_USER_TYPE = "userType";
    public static String INPUT_EXT = "ext";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback)
            throws JSONException {
        // If a loaded Robust patch takes over this method, PatchProxy runs the patched code and
        // reports isSupported, and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 26773, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String question = params.optString(INPUT_QUESTION);
        String platId = params.optString(INPUT_PLATID);
        String type = params.optString(INPUT_TYPE);
        String ext = params.optString(INPUT_EXT);
        // Both question and platId must be non-empty; a missing one makes the call a silent no-op.
        if (!TextUtils.isEmpty(question) && !TextUtils.isEmpty(platId)) {
            // 800ms 内不重复启动
            if (GameBaseActivity.intentFactory.canStartNewGame()) {
                activity.startActivity(GameBaseActivity.intentFactory.createIntent(activity, question, platId, type, ext));
            }
        }
    }

}
