/*
 * Handles the didFeedBackVideoCache web call by adding a well-formed videoId to a comma-joined
 * list kept under MultiSpeedPlayerPreference.KEY_FEEDBACK_NEW_TAG, read with m.d and written with
 * m.a. No branch sends a reply through the callback.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.m;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.common.video.MultiSpeedPlayerPreference;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "didFeedBackVideoCache")
public class VideoFeedbackAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.JsCallback jVar) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, jVar}, this, changeQuickRedirect, false, 23481, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String optString = jSONObject.optString("videoId");
        // Only ids with exactly three underscore-separated parts count; split drops trailing empty
        // parts, so "a_b_" gives two parts and is ignored, while "a__b" gives three.
        if (!TextUtils.isEmpty(optString) && optString.split("_").length == 3) {
            String d = m.d(MultiSpeedPlayerPreference.KEY_FEEDBACK_NEW_TAG);
            if (TextUtils.isEmpty(d)) {
                m.a(MultiSpeedPlayerPreference.KEY_FEEDBACK_NEW_TAG, optString);
            } else if (!d.contains(optString)) {
                // Appends only when the id text is not already in the list, e.g. stored "1_2_3"
                // plus "4_5_6" becomes "1_2_3,4_5_6".
                m.a(MultiSpeedPlayerPreference.KEY_FEEDBACK_NEW_TAG, d + "," + optString);
            }
        }
    }
}
