/*
 * Applies a cookie sent by the web page to the native login state, then confirms it by fetching
 * user info. The page gets a callback whose "status" is 1 only when that request succeeds. Missing
 * input, a missing cookie or a failed request all answer 0 through the same helper.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.passport.UserManager;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.common.net.model.v1.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class SaleLoginStatusSynchroAction extends WebAction {

    /**
     * Empty nested type with a private constructor; the only instance is the public static field
     * below.
     */
    public static final class Companion {
        private Companion() {}
    }

    public static final Companion Companion = new Companion();

    /**
     * JSON key under which the page passes the cookie string.
     */
    public static final String INPUT_COOKIE = "cookie";
    @Override
    public void onAction(Activity activity, JSONObject data, final HybridWebView.ActionCallback callback) {
        // Missing input still gets a reply, so the page is never left waiting.
        if (activity == null || data == null) {
            returnCallbackStatus(0, callback);
            return;
        }

        // The null fallback makes an absent key distinguishable from a present value.
        final String COOKIE = data.optString(INPUT_COOKIE, null);
        if (COOKIE != null) {
            // The cookie is stored before the user-info request is issued, so that request follows
            // the newly set value.
            UserManager.getInstance().setZYBUSS(COOKIE);
            UserUtil.getUserInfo(activity, new ApiRequest.ResponseListener<UserInfo>() {
                @Override
                public void onResponse(UserInfo response) {
                    returnCallbackStatus(1, callback);
                }
            }, new ApiRequest.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                    returnCallbackStatus(0, callback);
                }
            });
        } else {
            returnCallbackStatus(0, callback);
        }
    }

    /**
     * Builds {"status": status} and delivers it only when a callback exists; a JSONException while
     * building is printed and no reply is sent.
     */
    private void returnCallbackStatus(int status, HybridWebView.ActionCallback callback) {
        try {
            JSONObject result = new JSONObject();
            result.put("status", status);
            if(null != callback) {
                callback.call(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
