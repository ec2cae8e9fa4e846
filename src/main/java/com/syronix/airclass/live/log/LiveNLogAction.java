/*
 * Bridges a web page's logging request to LiveLogReporter: it reads an event name, ignores the
 * request when the name is missing or empty, and flattens the optional params object into
 * alternating key/value strings.
 */
package com.syronix.airclass.live.log;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveNLogAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject json, HybridWebView.ActionCallback callback) throws JSONException {
        if (json == null) {
            return;
        }
        String name = json.optString("name");
        if (TextUtils.isEmpty(name)) {
            return;
        }

        // Without a params object the event carries only the reporter's defaults.
        JSONObject params = json.optJSONObject("params");
        if (params == null) {
            LiveLogReporter.report(name);
        } else {
            ArrayList<String> list = new ArrayList<>();
            for (Iterator it = params.keys(); it.hasNext(); ) {
                String key = (String) it.next();
                // optString returns an empty string for a missing key rather than null; pairs keep
                // the JSONObject's key iteration order.
                String value = params.optString(key);

                if (key == null || value == null) {
                    continue;
                }
                list.add(key);
                list.add(value);
            }
            LiveLogReporter.report(name, list.toArray(new String[list.size()]));
        }
    }
}
