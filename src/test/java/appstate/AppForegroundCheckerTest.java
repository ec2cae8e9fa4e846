/*
 * Tests AppForegroundChecker.isAppForeground with a ForegroundListener registered for the
 * application's activity lifecycle callbacks and a ForegroundProbe registered on
 * LifecycleLogger.callbacks. Robolectric activities are then started and stopped. The checker must
 * report foreground while any started activity remains.
 */
package appstate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import logger.ForegroundListener;
import logger.ForegroundProbe;
import logger.LifecycleLogger;

/** Foreground tracking as the start sets it up (ForegroundListener feeding a ForegroundProbe). */
@RunWith(RobolectricTestRunner.class)
public class AppForegroundCheckerTest {
    /**
     * Kept so tearDown can unregister the same instance.
     */
    private ForegroundListener listener;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        listener = new ForegroundListener();
        app.registerActivityLifecycleCallbacks(listener);
        // The probe goes on LifecycleLogger's static callbacks, apart from the application's own
        // list.
        LifecycleLogger.callbacks.register(new ForegroundProbe());
    }

    @After
    public void tearDown() {
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(listener);
    }

    @Test
    public void followsTheStartedActivities() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        // After one activity's setup, the probe knows the state and points at that activity.
        assertTrue(ForegroundProbe.isStateKnown());
        assertTrue(AppForegroundChecker.isAppForeground());
        assertTrue(ForegroundProbe.currentActivity == first.get());

        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // The second activity starts before the first stops, so at least one activity stays
        // started throughout.
        first.pause().stop();
        assertTrue("one activity still started", AppForegroundChecker.isAppForeground());

        second.pause().stop();
        // The app counts as background only once both activities have stopped.
        assertFalse(AppForegroundChecker.isAppForeground());
    }
}
