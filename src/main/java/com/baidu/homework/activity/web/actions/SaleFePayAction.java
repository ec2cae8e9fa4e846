/*
 * Starts a payment through LiveFePayUtils using the channel, price and info the page supplies.
 * Whenever the pay flow reports a status, the page gets {"status": status} back. An analytics
 * event carrying the channel, info and that status is then sent.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.dradenor.parent.common.pay.utils.LiveFePayUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SaleFePayAction extends WebAction {
    private static final String INPUT_PAY_CHANNEL = "payChannel";
    private static final String INPUT_PAY_PRICE = "payPrice";
    private static final String INPUT_PAY_INFO = "payInfo";

    @Override
    public void onAction(Activity activity, JSONObject input, final HybridWebView.ActionCallback returnCallback) throws JSONException {
        // Missing fields become 0 or "" and are passed to startPay without any check.
        final int payChannel = input.optInt(INPUT_PAY_CHANNEL);
        final String payInfo = input.optString(INPUT_PAY_INFO);
        final int payPrice = input.optInt(INPUT_PAY_PRICE);

        LiveFePayUtils feFayUtils = new LiveFePayUtils(activity);
        feFayUtils.startPay(payPrice, payInfo, payChannel, new LiveFePayUtils.PayStateI() {
            @Override
            public void payStatus(int status) {
                try {
                    JSONObject outputObj = new JSONObject();
                    outputObj.put("status", status);

                    // The reply goes out before the event. If building the JSON throws, neither
                    // the reply nor the event happens.
                    returnCallback.call(outputObj);

                    // Each value is turned into a string with "" +, so an empty payInfo is logged
                    // as an empty string.
                    WorkEventUtils.sendEventWithParams("N8_23_4", "", "", "", "",
                            WorkEventUtils.PAY_TYPE_KEY, "" + payChannel,
                            WorkEventUtils.PAY_INFO_KEY, "" + payInfo,
                            WorkEventUtils.PAY_STATUS_KEY, "" + status
                    );
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

}
