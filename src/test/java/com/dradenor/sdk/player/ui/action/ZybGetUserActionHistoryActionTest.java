/*
 * Checks the reply of ZybGetUserActionHistoryAction: a JSON object under result holding adNumber
 * and hasClick. adNumber is today's count of successful plays. hasClick is 1 once a float-ad click
 * time has been recorded for now, and 0 before that. The count and click time are written through
 * PlayerPreferenceUtil, so the action must read the same preferences the player writes.
 */
package com.dradenor.sdk.player.ui.action;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.sdk.player.ui.preference.PlayerPreferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The page asks how many videos played today and whether the float ad was closed today. */
@RunWith(RobolectricTestRunner.class)
public class ZybGetUserActionHistoryActionTest {

    @Test
    public void todaysPlayCountAndTheAdsClickStateAreReported() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        // Overrides the JSONObject form of call, since this action replies with an object; only
        // the latest reply is kept.
        HybridWebView.JsCallback callback = new HybridWebView.JsCallback("cb", null) {
            @Override
            public void call(JSONObject result) {
                reply.set(result);
            }
        };

        new ZybGetUserActionHistoryAction().onAction(activity, new JSONObject(), callback);
        // With fresh preferences, no plays and no click give zeros, and comparing with toString
        // also fixes the key order.
        assertEquals("{\"adNumber\":0,\"hasClick\":0}", reply.get().getJSONObject("result").toString());

        PlayerPreferenceUtil.incrementVideoPlaySuccessCount();
        PlayerPreferenceUtil.incrementVideoPlaySuccessCount();
        // A click time of now turns hasClick to 1, next to the two plays counted just before.
        PlayerPreferenceUtil.updateFloatAdViewClickTime(System.currentTimeMillis());
        new ZybGetUserActionHistoryAction().onAction(activity, new JSONObject(), callback);
        assertEquals("{\"adNumber\":2,\"hasClick\":1}", reply.get().getJSONObject("result").toString());
    }
}
