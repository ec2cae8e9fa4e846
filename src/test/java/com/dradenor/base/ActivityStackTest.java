/*
 * Checks that ActivityStack, once initialised with the application, follows one activity through
 * its whole lifecycle. After setup the activity is the only running one, is resumed and makes the
 * app foreground. After stop the app is no longer foreground, and after destroy the activity reads
 * as destroyed and drops off the running list. A registered listener hears every state change in
 * order.
 */
package com.dradenor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    @Test
    public void followsEachActivityFromCreateToDestroy() {
        ActivityStack.init(RuntimeEnvironment.getApplication());
        List<Integer> heard = new ArrayList<>();
        // The listener keeps only the state codes, so the final check compares the order of states
        // heard, not which activity sent them.
        ActivityStack.StateListener listener = (activity, state) -> heard.add(state);
        ActivityStack.addStateListener(listener);

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        assertEquals(Collections.singletonList(activity), ActivityStack.runningActivities());
        assertEquals(ActivityStack.RESUMED, ActivityStack.stateOf(activity));
        assertTrue(ActivityStack.isForeground());

        controller.pause().stop();
        assertFalse(ActivityStack.isForeground());
        controller.destroy();
        assertEquals(ActivityStack.DESTROYED, ActivityStack.stateOf(activity));
        assertTrue(ActivityStack.runningActivities().isEmpty());
        // Setup's create, start and resume plus the later pause, stop and destroy give six
        // callbacks, expected as codes 1 to 6 in that order.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), heard);
        // The listener is registered on the class rather than an instance, so it is removed to
        // stop later tests from adding to this list.
        ActivityStack.removeStateListener(listener);
    }
}
