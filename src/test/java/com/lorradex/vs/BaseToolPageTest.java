/*
 * Checks that a MenuPage built on the application returns that same object from getContext,
 * compared by identity with assertSame, so it is not wrapped.
 */
package com.lorradex.vs;

import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseToolPageTest {

    @Test
    public void aToolPageIsMadeOnTheContextItIsGiven() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, new MenuPage(app).getContext());
    }
}
