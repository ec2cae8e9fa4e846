package com.syronix.airclass.live.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework.livecommon.base.LiveRoomConfig;
import com.syronix.action.HybridActionManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** A page's "liveNlog" call: the event goes to the statistics with the live type of the parent app. */
@RunWith(RobolectricTestRunner.class)
public class LiveNLogActionTest {

    @Before
    public void setUp() {
        // No host hooks, unless an earlier start in this process set the live module up: the live type falls back to
        // the parent app's 0x10
        LiveCommonManager.getInstance().init((Application) RuntimeEnvironment.getApplication(),
                new LiveRoomConfig(null, null, null));
        ShadowLog.clear();
    }

    private static List<String> analyticsLines() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.startsWith("LIVE_")) { // the app's start logs its own events beside these
                lines.add(item.msg);
            }
        }
        return lines;
    }

    @Test
    public void thePagesEventIsSentWithItsParamsAndTheLiveType() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HybridWebView webView = new HybridWebView(activity);
        WebAction action = HybridActionManager.getInstance().getWebAction(webView, "liveNlog");
        assertTrue(action instanceof LiveNLogAction);

        action.onAction(activity, new JSONObject("{\"name\":\"LIVE_CLICK\",\"params\":{\"courseId\":\"7\"}}"), (HybridWebView.ActionCallback) null);
        action.onAction(activity, new JSONObject("{\"params\":{\"courseId\":\"7\"}}"), (HybridWebView.ActionCallback) null);

        List<String> lines = analyticsLines();
        assertEquals(1, lines.size());
        // the live type of the first host that set up the live module in this process (the app's own, or 0x10)
        assertTrue(lines.get(0), lines.get(0).startsWith("LIVE_CLICK x100 {courseId=7, =" + LiveCommonManager.getLiveType()
                + ", orifrom=, lastfrom=, plat="));
    }

    @Test
    public void anOddNumberOfParamsIsDroppedOutsideDebug() {
        LiveLogReporter.report("LIVE_SHOW", "courseId");
        assertTrue(analyticsLines().isEmpty());
    }
}
