/*
 * Calls ActivityNameTracker's resume and pause methods directly for two activity classes, in the
 * order Android uses when one activity starts another. It then checks two things: the tracker's
 * current name, and the last name given to the listener. Both must be the simple class name
 * SecondActivity.
 */
package com.tencent.bugly.proguard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityNameTrackerTest {

    /**
     * Two distinct classes make the reported names differ. The expected name is the simple class
     * name, without the enclosing test class.
     */
    public static class FirstActivity extends Activity {
    }

    public static class SecondActivity extends Activity {
    }

    /** One activity starts another: the one now shown is reported as current. */
    @Test
    public void theActivityShownIsReportedAsCurrent() {
        List<String> names = new ArrayList<>();
        ActivityNameTracker tracker = new ActivityNameTracker(new ActivityNameListener2() {
            @Override
            public void onActivityChanged(String name) {
                names.add(name);
            }

            @Override
            public void onForeground() {
            }

            @Override
            public void onBackground() {
            }
        });
        // The activities are built but never created, so only the calls below reach the tracker.
        Activity first = Robolectric.buildActivity(FirstActivity.class).get();
        Activity second = Robolectric.buildActivity(SecondActivity.class).get();

        tracker.onActivityResumed(first);
        // The first activity pauses before the second resumes.
        tracker.onActivityPaused(first);
        tracker.onActivityResumed(second);

        assertEquals("SecondActivity", tracker.currentActivityName);
        assertEquals("SecondActivity", names.get(names.size() - 1));
    }
}
