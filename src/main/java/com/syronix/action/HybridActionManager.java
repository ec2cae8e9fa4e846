package com.syronix.action;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.WebActionContainer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finds the WebAction that answers a page's action name through the generated action finders,
 * and answers the page when no action has the name.
 */
public class HybridActionManager {

    private static final HybridActionManager INSTANCE = new HybridActionManager();

    public static HybridActionManager getInstance() {
        return INSTANCE;
    }

    /**
     * A new action of the name, or null when no action has it. An action whose class declares its
     * own onActivityResult is flagged to be kept for the result.
     */
    public WebAction getWebAction(HybridWebView webView, String action) {
        if (action == null || action.length() == 0) {
            return null;
        }
        String className = WebActionContainer.getActionFinder().findAction(action);
        if (className == null || className.length() == 0) {
            return null;
        }
        try {
            Class<?> actionClass = Class.forName(className);
            WebAction webAction = (WebAction) actionClass.newInstance();
            try {
                actionClass.getDeclaredMethod("onActivityResult",
                        Activity.class, HybridWebView.class, int.class, int.class, Intent.class);
                webAction.isNeedOnActiviyResult = true;
            } catch (NoSuchMethodException e) {
                // waits for no result
            }
            return webAction;
        } catch (Exception e) {
            return null;
        }
    }

    /** Tells the page that no action answers the name: {"callResult": false}, as DefaultAction does. */
    public void callBackNotFoundAction(String action, HybridWebView.JsCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("callResult", false);
            result.put("action", action);
            callback.call(result);
        } catch (JSONException e) {
            callback.call("{\"callResult\":false}");
        }
    }
}
