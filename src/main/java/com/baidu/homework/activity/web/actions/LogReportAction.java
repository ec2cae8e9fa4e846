/*
 * Reports a page event to LogReportStats with the "pid" and "event" strings and the "data" object
 * flattened into alternating key and value strings. Without a "data" object the extras passed are
 * null. Any exception is printed and swallowed, and the callback is never invoked.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.logreport.LogReportStats;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LogReportAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ActionCallback returnCallback) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        try {
            String pid = jsonObject.optString("pid");
            String event = jsonObject.optString("event");
            String[] ss;
            ArrayList<String> list = new ArrayList<String>();
            JSONObject jsonObj = jsonObject.optJSONObject("data");

            // An empty "data" object {} still gives a zero-length array; only a missing or
            // non-object "data" gives null.
            if (jsonObj == null) {
                ss = null;
            } else {
                Iterator<String> iterator = jsonObj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // optString renders numbers and booleans as text, so {"n":2} adds "n" then
                    // "2".
                    String v = jsonObj.optString(key);
                    if (key != null && v != null) {
                        list.add(key);
                        list.add(v);
                    }
                }
                ss = new String[list.size()];
                list.toArray(ss);
            }

            LogReportStats.logEvent(pid, event, ss);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
