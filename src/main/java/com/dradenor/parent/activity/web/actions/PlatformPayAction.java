/*
 * Passes a web page's pay request to a native payment screen and reports the resulting order id
 * back to the page. onAction reads the order parameters and keeps the page callback and the
 * user-info flag in fields. It then starts the payment activity for a result. onActivityResult
 * later matches the request code and answers the stored callback with an orderId object. When the
 * flag is 1, that answer waits until a user info request finishes, whether it succeeds or fails,
 * so onAction must run on the same instance before the result arrives.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.common.pay.support.PlatformPayActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlatformPayAction
extends WebAction {
    public static final Companion Companion = new Companion();
    /**
     * Request code from the shared WebAction generator, so onActivityResult can tell this action's
     * result apart from other actions' results.
     */
    private static final int REQUEST_CODE_PAY = WebAction.generateRequestCode();
    private static final String ACTION_PARAM_SERVER_ID = "serverId";
    private static final String ACTION_PARAM_ITEM_ID = "itemId";
    private static final String ACTION_PARAM_ORDERNUM = "orderNum";
    private static final String ACTION_PARAM_COUPON_LIST_ID = "couponListId";
    private static final String PAY_EXT = "extInfo";
    private static final String ACTION_PARAM_FROM = "from";
    private static final String ACTION_PARAM_HASUSERINFOCALLBACK = "hasUserInfoCallBack";
    private static final String PAY_ORDER_ID = "orderId";
    /**
     * Page callback kept between onAction and onActivityResult; every answer to the page goes
     * through it.
     */
    private HybridWebView.ActionCallback mCallback;
    /**
     * Copied from the page's hasUserInfoCallBack parameter; a value of 1 makes the answer wait for
     * a user info fetch.
     */
    private int hasUserInfoCallBack;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) {
        // When either the activity or the params are null, nothing starts and the stored callback
        // stays as it was.
        if (activity != null && params != null) {
            this.mCallback = callback;
            // optInt and optString give 0 and an empty string for missing keys, so absent fields
            // reach the payment intent as those defaults instead of failing.
            int serverId = params.optInt(ACTION_PARAM_SERVER_ID);
            int itemId = params.optInt(ACTION_PARAM_ITEM_ID);
            int orderNum = params.optInt(ACTION_PARAM_ORDERNUM);
            String couponListId = params.optString(ACTION_PARAM_COUPON_LIST_ID);
            String extInfo = params.optString(PAY_EXT);
            String from = params.optString(ACTION_PARAM_FROM);
            this.hasUserInfoCallBack = params.optInt(ACTION_PARAM_HASUSERINFOCALLBACK);
            PlatformPayActivity.Companion companion = PlatformPayActivity.Companion;
            activity.startActivityForResult(companion.createIntent((Context)activity, serverId, itemId, orderNum, couponListId, extInfo, from, this.hasUserInfoCallBack), REQUEST_CODE_PAY);
        }
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView context, int requestCode, int resultCode, Intent intent) {
        // Only a successful result (-1 is Activity.RESULT_OK) for this action's request code goes
        // on; cancelled or foreign results get no callback.
        if (requestCode == REQUEST_CODE_PAY && resultCode == -1) {
            try {
                if (this.mCallback == null) return;
                if (intent == null) return;
                // A missing extra yields the -1 default, which counts as no order and leaves the
                // page unanswered.
                final long orderId = intent.getLongExtra("OUTPUT_RESULT_ORDER_ID", -1L);
                if (orderId == -1L) return;
                // With flag 1 the user info is refreshed first; the success and error listeners
                // send the same orderId, so the page gets one answer either way once the request
                // ends.
                if (this.hasUserInfoCallBack == 1) {
                    Application application = BaseApplication.getApplication();
                    Context appContext = application;
                    UserUtil.getUserInfo(appContext, new ApiRequest.ResponseListener<UserInfo>(){

                        @Override
                        public final void onResponse(UserInfo userInfo) {
                            try {
                                HybridWebView.ActionCallback actionCallback = PlatformPayAction.this.mCallback;
                                if (actionCallback != null) {
                                    // For example, orderId 12345 reaches the page as
                                    // {"orderId":12345}.
                                    actionCallback.call(new JSONObject().put(PlatformPayAction.PAY_ORDER_ID, orderId));
                                }
                            }
                            catch (JSONException jSONException) {
                                // onResponse can't declare the checked JSONException, so it is
                                // rethrown unchecked.
                                throw sneakyThrow(jSONException);
                            }
                        }
                    }, new ApiRequest.ErrorListener(){

                        @Override
                        public final void onErrorResponse(NetError netError) {
                            try {
                                HybridWebView.ActionCallback actionCallback = PlatformPayAction.this.mCallback;
                                if (actionCallback == null) return;
                                actionCallback.call(new JSONObject().put(PlatformPayAction.PAY_ORDER_ID, orderId));
                            }
                            catch (JSONException jSONException) {
                                throw sneakyThrow(jSONException);
                            }
                        }
                    });
                    // Returns here so the immediate answer below isn't also sent before the user
                    // info request ends.
                    return;
                }
                // Without the flag, the order id is sent to the page at once.
                HybridWebView.ActionCallback actionCallback = this.mCallback;
                if (actionCallback == null) return;
                actionCallback.call(new JSONObject().put(PAY_ORDER_ID, orderId));
                return;
            }
            catch (Exception exception) {
                // empty catch block
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Under erasure the cast to T is not checked at runtime, so the original exception object
        // leaves unchanged.
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
