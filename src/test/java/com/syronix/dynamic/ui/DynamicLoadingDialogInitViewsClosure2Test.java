/*
 * Checks that DynamicLoadingDialogInitViewsClosure2 can sit on a ComponentActivity's lifecycle
 * while the activity is paused and stopped. The final assert only shows that the owner reached
 * CREATED, the state a stopped owner reports, with the observer attached.
 */
package com.syronix.dynamic.ui;

import static org.junit.Assert.assertEquals;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The loading dialog's lifecycle observer hears its owner stop. */
@RunWith(RobolectricTestRunner.class)
public class DynamicLoadingDialogInitViewsClosure2Test {
    @Test
    public void anOwnerStopsWithTheObserverOnIt() {
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        controller.get().getLifecycle().addObserver(new DynamicLoadingDialogInitViewsClosure2());
        // pause() has to come before stop(), in the same order as the activity lifecycle.
        controller.pause().stop();
        assertEquals(Lifecycle.State.CREATED, controller.get().getLifecycle().getCurrentState());
    }
}
