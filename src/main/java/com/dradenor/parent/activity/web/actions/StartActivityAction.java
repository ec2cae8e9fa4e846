package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.utils.IntentUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web action "startActivity": opens the app's screen for the page's "url" (a route of the app's
 * scheme, as IntentUtil builds it); the page hears {"result":1} when a screen opened, else 0.
 */
@FeAction(name = "startActivity")
public class StartActivityAction extends WebAction {

    private static final String INPUT_URL = "url";

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) throws JSONException {
        if (activity == null || params == null) {
            return;
        }
        Intent intent = IntentUtil.buildIntent(activity, params.optString(INPUT_URL));
        boolean started = false;
        if (intent != null) {
            try {
                activity.startActivity(intent);
                started = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (callback != null) {
            JSONObject result = new JSONObject();
            result.put("result", started ? 1 : 0);
            callback.call(result);
        }
    }
}
