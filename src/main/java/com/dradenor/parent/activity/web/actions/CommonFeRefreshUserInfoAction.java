/*
 * Lets a web page ask the app to reload the signed-in user's info, optionally after a delay, and
 * learn whether it worked. onAction either schedules getUserInfo on the background executor's
 * handler after delayTime milliseconds or runs it at once when the delay is zero or negative.
 * getUserInfo then replies {"state": 0} when a UserInfo arrives and {"state": -1} for a null
 * response or a network error.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.task.BackgroundExecutor;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.common.net.model.v1.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommonFeRefreshUserInfoAction extends WebAction {
    private static final String INPUT_DELAY_TIME = "delayTime";
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject params, final HybridWebView.ActionCallback actionCallback) {
        // The callback may be null here; the refresh still runs and only the reply is skipped.
        if (activity != null && params != null) {
            // A missing delayTime defaults to 2000 ms, so a page that wants an immediate refresh
            // must pass 0 or less.
            final long delayTime = params.optLong(INPUT_DELAY_TIME, 2000);
            if (delayTime > 0) {
                // The delayed run goes through the executor's handler, so it happens later and on
                // that handler's thread rather than the caller's.
                BackgroundExecutor.getHandler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        CommonFeRefreshUserInfoAction.this.getUserInfo(actionCallback);
                    }
                }, delayTime);
            } else {
                getUserInfo(actionCallback);
            }
        }
    }

    private final void getUserInfo(final HybridWebView.ActionCallback actionCallback) {
        // The request is made with the application context, not the activity passed to onAction.
        Application application = BaseApplication.getApplication();
        UserUtil.getUserInfo((Context) application, new ApiRequest.ResponseListener<UserInfo>() {
            @Override
            public void onResponse(UserInfo userInfo) {
                try {
                    if (actionCallback != null) {
                        JSONObject result = new JSONObject();
                        if (userInfo != null) {
                            result.put("state", 0);
                        } else {
                            result.put("state", -1);
                        }
                        actionCallback.call(result);
                    }
                } catch (JSONException e) {
                    // A JSONException is rethrown unchecked from the listener instead of being
                    // logged and dropped.
                    throw sneakyThrow(e);
                }
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError netError) {
                try {
                    if (actionCallback != null) {
                        JSONObject result = new JSONObject();
                        result.put("state", -1);
                        actionCallback.call(result);
                    }
                } catch (JSONException e) {
                    throw sneakyThrow(e);
                }
            }
        });
    }

    /** Rethrows a checked exception unchanged without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original checked exception propagate unchanged; the
        // RuntimeException return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
