package com.dradenor.doraemon.tracker.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.syronix.widget.CacheHybridWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** A page's tracking call is answered at once and sent as an nlog event with its action type and params; one without an action type is dropped. */
@RunWith(RobolectricTestRunner.class)
public class ZybTrackerStatisticsActionTest {

    @Test
    public void pageEventIsAnsweredAndSentWithItsTypeAndParams() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CacheHybridWebView webView = new CacheHybridWebView(activity);
        webView.registerAction("trackerStatistics", new ZybTrackerStatisticsAction());

        webView.dispatchAction("{\"action\":\"trackerStatistics\",\"data\":{\"event\":\"H5_PAY_CLICK\",\"actionType\":\"view\","
                + "\"params\":{\"pos\":3}},\"callback\":\"cb\"}");
        assertEquals("javascript:if(window&&window.cb){window.cb({isSuc: true})}void(0);",
                shadowOf(webView.getSystemWebView()).getLastLoadedUrl());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
        String sent = logs.get(logs.size() - 1).msg;
        assertTrue(sent, sent.startsWith("H5_PAY_CLICK x100 {"));
        assertTrue(sent, sent.contains("act=view") && sent.contains("pos=3"));

        int count = ShadowLog.getLogsForTag("Analytics").size();
        webView.dispatchAction("{\"action\":\"trackerStatistics\",\"data\":{\"event\":\"H5_SHOW\"},\"callback\":\"cb\"}");
        assertEquals(count, ShadowLog.getLogsForTag("Analytics").size());
    }
}
