package com.dradenor.parent.utils.abtest;

import java.util.Map;

import analytics.Analytics;
import app.prefs.PreferenceHelper;

/**
 * Reports the native A/B test values that the app keeps (the hit values AbTestSwitchProcessor
 * stores per server mark) as stat events, one per mark.
 */
public final class AbTestNativeProcessor {

    private AbTestNativeProcessor() {
    }

    public static void statAbTest() {
        for (Map.Entry<String, Enum> entry : AbTestSwitchProcessor.enumByMark.entrySet()) {
            Analytics.logEvent("NATIVE_AB_TEST", "mark", entry.getKey(),
                    "value", String.valueOf(PreferenceHelper.getInt(entry.getValue())));
        }
    }
}
