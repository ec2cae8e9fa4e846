/*
 * Checks the text that Statistics writes under the Analytics log tag, read back through
 * Robolectric's ShadowLog. Each line is the event name, then x and a percent figure, then the
 * event's map.
 */
package com.dradenor.nlog.statistics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradenor.nlog.core.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** An H5 tracking event goes out with its percent, action, pairs and the global properties. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * Returns the newest Analytics message, and fails with an index error if none was logged.
     */
    private String lastAnalyticsLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void anEventCarriesItsActionPairsAndTheGlobalProperties() {
        Statistics.INSTANCE.setGlobalProperties("did", "d1");
        // With no percent given, the event logs x100. Its map lists the global did first, then act
        // from the action type, then the given pairs.
        Statistics.INSTANCE.onNlogEvent("H5_CLICK", Constants.ActionType.Companion.getType("view"), "pos", "3");
        // the app's start adds its own global properties (cuid, uid, channel) after these
        assertTrue(lastAnalyticsLog().startsWith("H5_CLICK x100 {did=d1, act=view, pos=3"));

        // Setting a global property to null drops it from later events.
        Statistics.INSTANCE.setGlobalProperties("did", null);
        Statistics.INSTANCE.onNlogStatEventWithPercent("TOO_LONG", 10, "len", "9");
        assertTrue(lastAnalyticsLog().startsWith("TOO_LONG x10 {len=9"));
        assertFalse(lastAnalyticsLog().contains("did="));
        // An action name with no known type still logs the event at x100.
        Statistics.INSTANCE.onNlogEvent("H5_SHOW", Constants.ActionType.Companion.getType("unknown"));
        assertTrue(lastAnalyticsLog().startsWith("H5_SHOW x100 {"));
    }
}
