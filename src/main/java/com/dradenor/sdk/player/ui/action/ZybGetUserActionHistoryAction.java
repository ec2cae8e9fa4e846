/*
 * Answers the page's zyb_getUserActionHistory call with a JSON object of the form
 * {"result":{"adNumber":n,"hasClick":v}}, read from PlayerPreferenceUtil. A destroyed activity
 * instead gets the same error reply used by the other actions, and no reply is sent when the
 * callback is null. The ad count may come from a patch instead of the preference.
 */
package com.dradenor.sdk.player.ui.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;

import helper.MediaScanner;

import org.json.JSONException;
import org.json.JSONObject;

import com.dradenor.sdk.player.ui.preference.PlayerPreferenceUtil;

@FeAction(
    name = "zyb_getUserActionHistory"
)
public final class ZybGetUserActionHistoryAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ZybGetUserActionHistoryAction() {
    }

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.JsCallback jsCallback) throws JSONException {
        if (!PatchProxy.proxy(new Object[]{activity, jsonObject, jsCallback}, this, changeQuickRedirect, false, 33780, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            if (MediaScanner.isActivityDestroyed(activity)) {
                if (jsCallback != null) {
                    jsCallback.call("{\"code\":0, \"error\":\"activity is destroy\"}");
                }

            } else {
                JSONObject jsonObject1 = new JSONObject();
                JSONObject jsonObject2 = new JSONObject();
                int adNumber = 0;
                // Static-method redirect with no target: if a patch supports it, its Integer
                // result replaces the stored count, so adNumber can differ from the preference
                // value.
                PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34315, new Class[0], int.class);
                if (result.isSupported) {
                    adNumber = (Integer) result.result;
                } else {
                    // today's count; a count stored for another day gives 0
                    adNumber = PlayerPreferenceUtil.getVideoPlaySuccessCount();
                }
                // For example, a count of 3 yields {"result":{"adNumber":3,"hasClick":...}}, where
                // hasClick holds whatever getFloatAdViewHasClickState returns.
                jsonObject2.put("adNumber", adNumber);
                jsonObject2.put("hasClick", PlayerPreferenceUtil.getFloatAdViewHasClickState());

                try {
                    jsonObject1.put("result", jsonObject2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The reply passes the JSONObject itself, not a string as in the error path.
                if (jsCallback != null) {
                    jsCallback.call(jsonObject1);
                }

            }
        }
    }
}
