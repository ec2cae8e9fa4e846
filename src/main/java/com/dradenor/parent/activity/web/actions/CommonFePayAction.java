/*
 * Bridges a web page's pay request to the native payment helper. onAction picks one of two paths
 * by the "type" field. Any value other than 1 pays at once with the channel, pay info and price
 * the page supplies. A value of 1 first places an order through the PlatPayUnified API and then
 * pays with the channel id and pay parameters the server returns. Both paths end in doPay, which
 * reports the helper's numeric status back to the page as {"status": n}.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetErrorInfo;
import com.baidu.homework.common.ui.dialog.DialogBuilder;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.common.net.model.v1.PlatPayUnified;
import com.dradenor.parent.common.pay.CommonFePayHelper;
import com.dradenor.parent.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommonFePayAction extends WebAction {
    private static final String INPUT_PAY_CHANNEL = "payChannel";
    private static final String INPUT_PAY_INFO = "payInfo";
    private static final String INPUT_PAY_PRICE = "payPrice";
    private static final String INPUT_PAY_TYPE = "type";
    public static final Companion Companion = new Companion();
    /**
     * Replaced by a new helper on each doPay call that gets non-empty pay info; only the latest
     * one is kept.
     */
    private CommonFePayHelper mCommonFePayHelper;
    /**
     * One dialog instance shared by the order request and every helper made in doPay, so the same
     * waiting dialog is shown and dismissed across both stages.
     */
    private final DialogBuilder mDialogUtil = new DialogBuilder();

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    public void onAction(Activity activity, final JSONObject params, final HybridWebView.ActionCallback actionCallback) {
        // All three arguments are required; if any is null the method returns without calling
        // back, so the page gets no result.
        if (activity != null && params != null && actionCallback != null) {
            // optInt yields 0 when "type" is missing or not a number, so a request without a type
            // takes the direct-pay path.
            if (params.optInt(INPUT_PAY_TYPE) != 1) {
                int payChannel = params.optInt(INPUT_PAY_CHANNEL);
                String payInfo = params.optString("payInfo");
                int payPrice = params.optInt(INPUT_PAY_PRICE);
                doPay(activity, payChannel, payInfo, payPrice, actionCallback);
                return;
            }
            String items = params.optString("items");
            // On the order path the channel is read as a string for the order API, unlike the int
            // channel used by the direct path.
            String payChannel = params.optString(INPUT_PAY_CHANNEL);
            int totalFee = params.optInt("totalFee");
            String coupons = params.optString("coupons");
            // the gray flag is read but the order is always placed with 0
            params.optInt("isGray");
            String extInfo = params.optString("extInfo");
            order(activity, items, payChannel, totalFee, coupons, 0, extInfo, actionCallback);
        }
    }

    private final void order(final Activity activity, String items, String payChannel, final int totalFee, String coupons, int isGray, String extInfo, final HybridWebView.ActionCallback actionCallback) {
        // The dialog is not cancelable and stays up until one of the two listeners below dismisses
        // it.
        this.mDialogUtil.showWaitingDialog(activity, "正在支付...", false);
        PlatPayUnified.Input input = PlatPayUnified.Input.buildInput(items, payChannel, totalFee, coupons, isGray, extInfo);
        ApiRequest.request((Context) activity, input, new ApiRequest.ResponseListener<PlatPayUnified>() {
            @Override
            public void onResponse(PlatPayUnified platPayUnified) {
                CommonFePayAction.this.mDialogUtil.dismissWaitingDialog();
                // A null response closes the dialog but neither pays nor calls back, so the page
                // gets no result.
                if (platPayUnified != null) {
                    CommonFePayAction commonFePayAction = CommonFePayAction.this;
                    int channelId = platPayUnified.channelId;
                    String payParam = platPayUnified.payParam;
                    // The price passed on is the totalFee the page sent, not a value from the
                    // server response.
                    commonFePayAction.doPay(activity, channelId, payParam, totalFee, actionCallback);
                }
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError netError) {
                CommonFePayAction.this.mDialogUtil.dismissWaitingDialog();
                // On a network error the user only sees a toast; the page's callback is not
                // called.
                NetErrorInfo errorCode = netError.getErrorCode();
                ToastUtil.showToast(errorCode.getErrorInfo());
            }
        });
    }

    private final void doPay(Activity activity, final int payChannel, final String payInfo, int payPrice, final HybridWebView.ActionCallback actionCallback) {
        // Null or empty payInfo returns here with no helper created and no callback to the page.
        if (!TextUtils.isEmpty(payInfo)) {
            this.mCommonFePayHelper = new CommonFePayHelper(activity, this.mDialogUtil);
            CommonFePayHelper commonFePayHelper = this.mCommonFePayHelper;
            if (commonFePayHelper != null) {
                commonFePayHelper.startPay(payPrice, payInfo, payChannel, new CommonFePayHelper.PayStateI() {
                    @Override
                    public void payStatus(int status) {
                        try {
                            // Status 0 counts as success and starts a user-info refresh with no
                            // listeners, so its outcome is ignored; every status, 0 or not, is
                            // still sent to the page.
                            if (status == 0) {
                                UserUtil.getUserInfo(BaseApplication.getApplication(), null, null);
                            }
                            JSONObject result = new JSONObject();
                            result.put("status", status);
                            actionCallback.call(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }
}
