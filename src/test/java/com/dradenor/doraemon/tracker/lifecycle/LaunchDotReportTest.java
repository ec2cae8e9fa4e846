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
        assertTrue(pageEvents().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        reporter.onActivityDestroy(page);

        List<String> sent = pageEvents();
        assertEquals(2, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("$PageShow x100 {") && sent.get(0).contains("act=view, pid=android.app.Activity, launchTime="));
        assertTrue(sent.get(1), sent.get(1).startsWith("$PageHide x100 {") && sent.get(1).contains("act=view, pid=android.app.Activity"));
    }

    /** The page events sent for this test's page (the app's start logs its own events beside them). */
    private static List<String> pageEvents() {
        List<String> events = new java.util.ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.startsWith("$Page") && item.msg.contains("pid=android.app.Activity")) {
                events.add(item.msg);
            }
        }
        return events;
    }
}
