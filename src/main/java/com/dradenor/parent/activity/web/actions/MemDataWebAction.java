/*
 * Lets the page store and read string values in an in-memory map kept by ZybBaseActivity. The
 * request's "g" flag chooses between a map shared across activities and the current activity's own
 * map. "op" selects "set" or "get", and "k" and "v" give the key and value. Requests from
 * activities of other types are ignored.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import android.support.v4.util.ArrayMap;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

@FeAction(name = "memData")
public class MemDataWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, data, callback}, this, changeQuickRedirect, false, 26850, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Other activity types get no response, not even for "get".
        if (activity instanceof ZybBaseActivity) {
            String op = data.optString("op");
            String global = data.optString("g");
            ArrayMap memData;
            // Only the exact string "true" selects the shared map. A missing "g" reads as "" and
            // therefore picks the activity's own map.
            if ("true".equals(global)) {
                // Global memory data shared by all activities, created lazily
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, ZybBaseActivity.changeQuickRedirect, true, 103, new Class[0], ArrayMap.class);
                if (proxyResult.isSupported) {
                    memData = (ArrayMap) proxyResult.result;
                } else {
                    ZybBaseActivity.prepareGlobalMemData();
                    if (ZybBaseActivity.globalMemData == null) {
                        ZybBaseActivity.globalMemData = new ArrayMap<>();
                    }
                    memData = ZybBaseActivity.globalMemData;
                }
            } else {
                memData = ((ZybBaseActivity) activity).getMemData();
            }
            if ("set".equals(op)) {
                String key = data.optString("k");
                String value = data.optString("v");
                // Because optString yields "" for a missing key, an absent "k" or "v" is stored as
                // an empty string.
                if (key != null && value != null) {
                    memData.put(key, value);
                }
            } else if ("get".equals(op)) {
                String key = data.optString("k");
                if (key != null) {
                    try {
                        // A key with no entry reads as null, and put with null leaves "result"
                        // out, so the page receives {}. Any exception here, including one from a
                        // null callback, is printed and swallowed. Op values other than "set" and
                        // "get" do nothing.
                        callback.call(new JSONObject().put("result", memData.get(key)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }
}
