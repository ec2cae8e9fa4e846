package com.dradenor.doraemon.tracker.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The first page of a launch is reported shown after 500 ms, and hidden when it goes away. */
@RunWith(RobolectricTestRunner.class)
public class LaunchDotReportTest {

    @Test
    public void theFirstPageIsReportedShownThenHidden() {
        LUDotReporter reporter = LaunchDotReportFactory.Companion.createLUDotReporter(RuntimeEnvironment.getApplication(), true);
        Activity page = Robolectric.buildActivity(Activity.class).get();

        reporter.onActivityCreate(page);
        assertTrue(ShadowLog.getLogsForTag("Analytics").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        reporter.onActivityDestroy(page);

        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("Analytics");
        assertEquals(2, sent.size());
        assertTrue(sent.get(0).msg, sent.get(0).msg.startsWith("$PageShow x100 {act=view, pid=android.app.Activity, launchTime="));
        assertTrue(sent.get(1).msg, sent.get(1).msg.startsWith("$PageHide x100 {act=view, pid=android.app.Activity"));
    }
}
