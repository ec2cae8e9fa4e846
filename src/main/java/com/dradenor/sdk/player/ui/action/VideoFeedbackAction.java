/*
 * Handles the page's didFeedBackVideoCache call by recording a videoId in a comma-separated list
 * stored under PlayerPreference.KEY_FEEDBACK_NEW_TAG. Ids that are empty or not in three
 * underscore-separated parts are ignored, and an id already in the list is not added again.
 * Nothing is sent back to the page.
 */
package com.dradenor.sdk.player.ui.action;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.sdk.player.ui.preference.PlayerPreference;

import com.baidu.homework.common.utils.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "didFeedBackVideoCache")
public class VideoFeedbackAction extends WebAction {
    private static final String ACTION_FEEDBACK_TAG = "videoId";
    /**
     * Static redirect handle passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.JsCallback jsCallback) throws JSONException {
        // A supported PatchProxy result means a patch handled the call, so the normal body is
        // skipped.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, jsCallback}, this, changeQuickRedirect, false, 33770, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String optString = jsonObject.optString("videoId");
        // split drops trailing empty parts, so "a_b_c" passes while "a_b" and "a_b_" (both two
        // parts) are rejected.
        if (TextUtils.isEmpty(optString) || optString.split("_").length != 3) {
            return;
        }
        PlayerPreference playerPreference = PlayerPreference.KEY_FEEDBACK_NEW_TAG;
        String str = PreferenceHelper.getString(playerPreference);
        if (!TextUtils.isEmpty(str)) {
            // contains tests the whole list as text, so an id that occurs inside a stored id also
            // counts as recorded.
            if (str.contains(optString)) {
                return;
            }
            PreferenceHelper.putString(playerPreference, str + "," + optString);
            return;
        }
        PreferenceHelper.putString(playerPreference, optString);
    }
}
