/*
 * Starts a payment for a web page. onAction reads channel, info and source from the request, hands
 * them to PayManager, and relays each status the payment reports back to the page. call wraps that
 * status in an envelope whose code is always 200, so the page must read the outcome from
 * data.status. onActivityResult gives activity results to PayManager so the payment flow can
 * finish.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.pay.PayStatusCallback;
import com.syronix.pay.PayManager;
import com.syronix.pay.log.PayLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class BackUpCorePayAction extends WebAction {

    public static final String INPUT_PAY_CHANNEL = "channel";
    public static final String INPUT_PAY_INFO = "info";
    public static final String INPUT_PAY_SOURCE = "source";
    public static final Companion Companion = new Companion();


    
    @Override
    public void onAction(final Activity webActivity, final JSONObject params, final HybridWebView.ActionCallback returnCallback) {
        if (webActivity == null || params == null) {
            return;
        }
        // optInt gives 0 and optString gives "" for missing keys, so a request without these
        // fields still starts a payment with those defaults.
        final int payChannel = params.optInt(BackUpCorePayAction.INPUT_PAY_CHANNEL);
        String payInfo = params.optString(BackUpCorePayAction.INPUT_PAY_INFO);
        final int source = params.optInt(BackUpCorePayAction.INPUT_PAY_SOURCE);
        PayLogger.logFormatted("BackUpCorePayAction fe pay isNewSdk go newPay", new Object[0]);
        PayManager.getInstance().startPay(webActivity, payInfo, payChannel, source, new PayStatusCallback() {
            @Override
            public void payStatus(int payStatus, int payReason, String success) {
                PayLogger.logFormatted("fe pay : payChannel : " + payChannel + "  status : " + payStatus + " result : " + success, new Object[0]);
                try {
                    JSONObject js = new JSONObject();
                    js.put("status", payStatus);
                    js.put("errstr", success);
                    // Without a callback, the status is only logged.
                    if (returnCallback != null) {
                        BackUpCorePayAction.this.call(js, returnCallback);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    /**
     * Needs a non-null callback, because it calls returnCallback directly. The envelope is logged
     * only after it has been delivered.
     */
    public void call(JSONObject params, HybridWebView.ActionCallback returnCallback) {
        try {
            JSONObject js = new JSONObject();
            js.put("code", 200);
            js.put("data", params);
            returnCallback.call(js);
            PayLogger.logFormatted("fe call [ " + js + " ] ", new Object[0]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onActivityResult(Activity webActivity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        PayLogger.logFormatted("onActivityResult webActivity = " + webActivity, new Object[0]);
        // A result that arrives with no activity is dropped and never reaches PayManager.
        if (webActivity != null) {
            PayManager.getInstance().onActivityResult(webActivity, requestCode, resultCode, data);
        }
    }
    
    public static final class Companion {
        private Companion() {
        }
    }
}
