/*
 * Handles the page's autoShowRatingAlertClose call by setting
 * KEY_USER_RATE_DIALOG_NOT_REMIND_AGAIN to true in preferences. If the activity is already
 * destroyed, the flag is left unchanged, and the page gets an error object with code 0 when it
 * passed a callback.
 */
package com.dradenor.sdk.player.ui.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.sdk.player.ui.preference.PlayerPreference;

import helper.MediaScanner;

import com.baidu.homework.common.utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(
    name = "autoShowRatingAlertClose"
)
public final class ZybAutoShowRatingAlertCloseAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ZybAutoShowRatingAlertCloseAction() {
    }

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.JsCallback jsCallback) throws JSONException {
        if (!PatchProxy.proxy(new Object[]{activity, jsonObject, jsCallback}, this, changeQuickRedirect, false, 33773, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            // MediaScanner.isActivityDestroyed guards the write. The success path makes no
            // callback, so the page only hears back on failure.
            if (MediaScanner.isActivityDestroyed(activity)) {
                if (jsCallback != null) {
                    jsCallback.call("{\"code\":0, \"error\":\"activity is destroy\"}");
                }

            } else {
                PreferenceUtils.putBoolean(PlayerPreference.KEY_USER_RATE_DIALOG_NOT_REMIND_AGAIN, true);
            }
        }
    }
}
