/*
 * Handles the page's videoStatusCheck call by closing the player through IPlayerUIRouter. It
 * ignores the JSON arguments and never calls back the page.
 */
package com.dradenor.sdk.player.ui.action;

import android.app.Activity;

import androidx.collection.a_2;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "videoStatusCheck")
public class VideoStatusCheck extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public VideoStatusCheck() {
    }

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.JsCallback jsCallback) throws JSONException {
        // The body runs only when no patch handles the call; the router comes from a_2.h, is cast
        // to IPlayerUIRouter, and finishPlayer is called on it.
        if (!PatchProxy.proxy(new Object[]{activity, jsonObject, jsCallback}, this, changeQuickRedirect, false, 33771, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            ((IPlayerUIRouter)a_2.h(IPlayerUIRouter.class)).finishPlayer();
        }
    }
}
