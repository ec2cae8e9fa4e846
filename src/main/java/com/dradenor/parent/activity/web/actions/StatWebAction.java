/*
 * Forwards a statistics event from the page to Analytics, flattening an optional "params" object
 * into an alternating key and value array. A payload without "action" is ignored, and the page
 * gets no reply.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import analytics.Analytics;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "stat")
public class StatWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.JsCallback returnCallback) throws JSONException {
        // A null payload or one without "action" is dropped quietly.
        if (PatchProxy.proxy(new Object[]{activity, data, returnCallback}, this, changeQuickRedirect, false, 27026, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported || data == null || !data.has("action")) {
            return;
        }
        String action = data.getString("action");
        String[] params = null;
        if (data.has("params")) {
            JSONObject paramMap = data.getJSONObject("params");
            // Two slots per entry. Example: {"a":"1","b":"2"} becomes ["a","1","b","2"], in the
            // order the key iterator returns.
            params = new String[paramMap.length() * 2];
            int i = 0;
            Iterator iterator = paramMap.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // i2 is the value slot; i then advances past it to the next key slot.
                int i2 = i + 1;
                params[i] = key;
                i = i2 + 1;
                // getString coerces numbers and booleans to text; a JSONException propagates out
                // of onAction.
                params[i2] = paramMap.getString(key);
            }
        }
        // An empty params object still yields an empty array and takes the onEventWithParams path.
        if (params == null) {
            Analytics.onEvent(action);
        } else {
            Analytics.onEventWithParams(action, params);
        }
    }
}
