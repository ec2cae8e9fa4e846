package com.syronix.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The web container of the cached hybrid pages. Besides the action listeners of HybridWebView it
 * holds actions registered on the view by name: a page's call of such a name runs the registered
 * action with the hosting activity; an action that waits for an activity result is kept until
 * the result comes.
 */
public class CacheHybridWebView extends HybridWebView {

    private final Map<String, WebAction> registeredActions = new HashMap<String, WebAction>();

    public CacheHybridWebView(Context context) {
        super(context);
        init();
    }

    /** The second argument chose an outside web engine; this build always uses the system WebView. */
    public CacheHybridWebView(Context context, boolean x5KitEnabled) {
        super(context);
        init();
    }

    public CacheHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addActionListener(new ActionListener() {
            @Override
            public void onAction(String action, JSONObject params, ActionCallback callback) throws JSONException {
                WebAction webAction = registeredActions.get(action);
                if (webAction == null) {
                    return;
                }
                if (webAction.isNeedOnActiviyResult) {
                    putAction(webAction);
                }
                Context context = getContext();
                webAction.onAction(context instanceof Activity ? (Activity) context : null, params, (JsCallback) callback);
            }
        });
    }

    public void registerAction(String name, WebAction action) {
        registeredActions.put(name, action);
    }

    public void removeAction(String name) {
        registeredActions.remove(name);
    }
}
