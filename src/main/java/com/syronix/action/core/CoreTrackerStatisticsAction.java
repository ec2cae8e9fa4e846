/*
 * Forwards a statistics event from a web page to the NLog reporter. The page gets a success reply
 * before its input is checked, so it reads success even when the event is dropped. Any params
 * object is flattened into a key, value, key, value string array. That array is passed on with the
 * parsed action type.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.base.HybridWebAction;
import com.syronix.hybrid.util.HyLogUtils;
import com.syronix.hybrid.util.NlogUtils;

import java.util.ArrayList;
import java.util.Iterator;

import app.prefs.StringUtils;

import com.dradenor.nlog.core.NLogCore;

import org.json.JSONException;
import org.json.JSONObject;

import AppHolder.AppContextHolder;

public class CoreTrackerStatisticsAction extends HybridWebAction {
    private static final String TAG = "CoreTrackerSA";
    public static ChangeQuickRedirect changeQuickRedirect;

    public CoreTrackerStatisticsAction() {
    }

    @Override
    public void onAction(Activity activity, JSONObject ext, HybridWebView.JsCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, ext, callback}, this, changeQuickRedirect, false, 6121, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            if (AppContextHolder.isDebugMode()) {
                // Prints the whole payload under TAG, for example "CoreTrackerSA = {...}", only in
                // debug mode.
                HyLogUtils.logger.d("%s = %s", TAG, ext);
            }
            callback.call("{isSuc: true}");
            // A null ext has already received the success reply; this check only guards the reads
            // below.
            if (ext == null) {
                return;
            }
            String event = ext.optString("event");
            String actionType = ext.optString("actionType");
            JSONObject params = ext.optJSONObject("params");
            // optString returns an empty string for a missing key, so an absent event or
            // actionType ends here without any report.
            if (StringUtils.isEmpty(event) || StringUtils.isEmpty(actionType)) {
                return;
            }

            // Flatten params into alternating key/value entries
            ArrayList<String> tmpList = new ArrayList<>();
            if (params != null) {
                Iterator<String> it = params.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    // Each value is turned into text with toString, so {"page":2} becomes
                    // ["page","2"] and nested objects arrive as their JSON text.
                    String val = params.get(key).toString();
                    tmpList.add(key);
                    tmpList.add(val);
                }
            }

            int length = tmpList.size();
            // No params, or an empty params object, takes the overload without extra arguments.
            if (length == 0) {
                NlogUtils.INSTANCE.statNlog(event, NLogCore.Companion.parseType(actionType));
                return;
            }

            String[] array = tmpList.toArray(new String[length]);
            NlogUtils.INSTANCE.statNlog(event, NLogCore.Companion.parseType(actionType), array);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
