/*
 * Starts a payment through LiveFePayUtils using the body's price, info and channel. Each time the
 * listener reports a status, it sends {status} back to the page and then logs a tracking event
 * carrying the channel, info and status.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.dradenor.parent.common.pay.utils.LiveFePayUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveCommonFePayAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, final HybridWebView.ActionCallback callback) throws JSONException {

        // A missing payChannel or payPrice defaults to 0 and a missing payInfo to an empty string.
        // They are final so the anonymous status listener can read them.
        final int payChannel = params.optInt(INPUT_PAY_CHANNEL);
        final String payInfo = params.optString(INPUT_PAY_INFO);
        final int payPrice = params.optInt(INPUT_PAY_PRICE);
        new LiveFePayUtils(activity).startPay(payPrice, payInfo, payChannel, new LiveFePayUtils.PayStateI() {
            @Override
            public void payStatus(int status) {
                // Only a JSONException from building the reply is caught. If one is thrown, it is
                // printed and both the page reply and the tracking event are skipped.
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("status", status);
                    callback.call(obj);
                    WorkEventUtils.sendEventWithParams("N8_23_4",
                            "", "", "", "",
                            WorkEventUtils.KEY_PAY_CHANNEL, "" + payChannel,
                            WorkEventUtils.KEY_PAY_INFO, "" + payInfo,
                            WorkEventUtils.KEY_PAY_STATUS, "" + status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * These are the body key names for the three payment inputs, declared after onAction but used
     * by it.
     */
    private static final String INPUT_PAY_CHANNEL = "payChannel";
    private static final String INPUT_PAY_INFO = "payInfo";
    private static final String INPUT_PAY_PRICE = "payPrice";
}
