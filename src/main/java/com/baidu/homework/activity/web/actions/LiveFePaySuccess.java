/*
 * Handles a payment result from the page. It sends event 17 through EventBusHelper at once, then
 * 500 ms later on the main thread opens LivePaySuccessWebActivity with the order id, pay way,
 * success url and source. The calling activity is closed unless payWay is 0.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.activity.live.pay.LivePaySuccessWebActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.eventbus.core.EventBusHelper;

import org.json.JSONObject;

public class LiveFePaySuccess extends WebAction {

    /**
     * Bound to the main looper, so the delayed launch runs on the UI thread whatever thread
     * onAction is called on.
     */
    private Handler handler;

    public LiveFePaySuccess() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onAction(final Activity activity, JSONObject params, HybridWebView.ActionCallback callback) {
        final String orderId = params.optString(INPUT_ORDERID);
        final String paySuccessUrl = params.optString(INPUT_PAY_SUCCESS_URL);
        final int payWay = params.optInt(INPUT_PAYWAY);
        final String from = params.optString(INPUT_FROM);
        EventBusHelper.sendEvent(17);
        // The Runnable holds the activity and the read values until it runs 500 ms later; params
        // must be non-null for the reads above.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(LivePaySuccessWebActivity.createIntent(activity, orderId, payWay, paySuccessUrl,
                        from));
                // A payWay of 0, which is also the value when the key is absent, leaves the
                // calling activity open behind the new screen.
                if (payWay != 0) {
                    activity.finish();
                }
            }
        }, 500L);
    }

    private static final String INPUT_ORDERID = "orderId";
    private static final String INPUT_PAY_SUCCESS_URL = "paySuccessUrl";
    private static final String INPUT_PAYWAY = "payWay";
    private static final String INPUT_FROM = "from";

}
