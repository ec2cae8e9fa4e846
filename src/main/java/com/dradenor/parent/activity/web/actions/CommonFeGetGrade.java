/*
 * Sends the page the logged-in user's grade after remapping it through mGrade. A null activity,
 * null params or null callback does nothing; with no user logged in, the page receives an empty
 * object.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.user.LoginUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommonFeGetGrade extends WebAction {
    public static final Companion Companion = new Companion();
    /**
     * Keys are UserInfo.User.grade values and values are what the page receives; for example 21
     * maps to 2 and 2 maps to 20. A grade not listed here returns null from get.
     */
    private static final Map<Integer, Integer> mGrade = MapsKt.mapOf(TuplesKt.to(1, 1), TuplesKt.to(11, 11), TuplesKt.to(12, 12), TuplesKt.to(13, 13), TuplesKt.to(14, 14), TuplesKt.to(15, 15), TuplesKt.to(16, 16), TuplesKt.to(2, 20), TuplesKt.to(21, 2), TuplesKt.to(22, 3), TuplesKt.to(23, 4), TuplesKt.to(3, 30), TuplesKt.to(31, 5), TuplesKt.to(32, 6), TuplesKt.to(33, 7), TuplesKt.to(9, 61));

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.ActionCallback actionCallback) {
        if (!(activity == null || jSONObject == null || actionCallback == null)) {
            LoginUtils instance = LoginUtils.getInstance();
            UserInfo.User user = instance.getUser();
            if (user != null) {
                JSONObject jSONObject2 = new JSONObject();
                try {
                    // Android's org.json removes the key when put is given null, so a grade not in
                    // mGrade produces {} rather than an error.
                    jSONObject2.put("grade", mGrade.get(Integer.valueOf(user.grade)));
                    actionCallback.call(jSONObject2);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    actionCallback.call(new JSONObject());
                }
            } else {
                actionCallback.call(new JSONObject());
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the same shared map that onAction uses.
         */
        public final Map<Integer, Integer> getMGrade() {
            return CommonFeGetGrade.mGrade;
        }
    }
}
