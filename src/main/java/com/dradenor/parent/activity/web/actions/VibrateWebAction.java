package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web action "vibrate": the device vibrates for the page's "duration" in milliseconds (a short
 * 200 ms buzz when none is given); the page hears {"result":1}, or 0 where the device has no
 * vibrator.
 */
@FeAction(name = "vibrate")
public class VibrateWebAction extends WebAction {

    private static final String INPUT_DURATION = "duration";
    private static final long DEFAULT_DURATION = 200L;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) throws JSONException {
        if (activity == null) {
            return;
        }
        long duration = params == null ? DEFAULT_DURATION : params.optLong(INPUT_DURATION, DEFAULT_DURATION);
        if (duration <= 0) {
            duration = DEFAULT_DURATION;
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        boolean vibrated = vibrator != null && vibrator.hasVibrator();
        if (vibrated) {
            vibrator.vibrate(duration);
        }
        if (callback != null) {
            JSONObject result = new JSONObject();
            result.put("result", vibrated ? 1 : 0);
            callback.call(result);
        }
    }
}
