package com.dradenor.sdk.player.ui.action;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;
import com.dradenor.sdk.player.ui.preference.PlayerPreference;

import java.util.List;

import helper.MediaScanner;

import app.prefs.IntParser;
import com.baidu.homework.common.utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.Regex;

import com.dradenor.sdk.player.ui.preference.PlayerPreferenceUtil;
import com.dradenor.sdk.player.ui.util.TimeUtil;

/**
 * Web action reporting the daily play count and click state to the page under "result".
 */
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
            // When this check is true, only the error reply is sent; no history is read.
            if (MediaScanner.isActivityDestroyed(activity)) {
                if (jsCallback != null) {
                    jsCallback.call("{\"code\":0, \"error\":\"activity is destroy\"}");
                }

            } else {
                JSONObject jsonObject1 = new JSONObject();
                JSONObject jsonObject2 = new JSONObject();
                int adNumber = 0;
                // A supported patch supplies the count directly, bypassing the stored value.
                PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34315, new Class[0], int.class);
                if (result.isSupported) {
                    adNumber = (Integer) result.result;
                } else {
                    // stored as "<day>_<count>"
                    String countDay = PreferenceUtils.getString(PlayerPreference.KEY_VIDEO_PLAY_SUCCESS_COUNT_DAY);
                    if (countDay != null && countDay.length() != 0) {
                        List list = new Regex("_").split(countDay, 0);
                        // Only a value with exactly two parts whose day is today yields a count, for
                        // example "<today>_7" gives 7; anything else, or an empty preference, leaves 0.
                        if (!list.isEmpty() && list.size() == 2
                                && TextUtils.equals(TimeUtil.getCurrentTime(TimeUtil.getSafeDateFormat("yyyyMMdd")), (String) list.get(0))) {
                            adNumber = IntParser.parseInt((String) list.get(1));
                        }
                    }
                }
                jsonObject2.put("adNumber", adNumber);
                jsonObject2.put("hasClick", PlayerPreferenceUtil.getFloatAdViewHasClickState());

                // A failure here is printed and the callback still receives the object, possibly
                // without "result".
                try {
                    jsonObject1.put("result", jsonObject2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Callback is optional; with none, the built result is dropped.
                if (jsCallback != null) {
                    jsCallback.call(jsonObject1);
                }

            }
        }
    }
}
