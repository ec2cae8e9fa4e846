/*
 * Drives PluginViewManager on a plain activity and counts the children of android.R.id.content to
 * see pages come and go. Showing the same url and pid twice adds one view. hide removes a page
 * only when both url and pid match. hideAllDelay removes the rest only after its delay has run on
 * the main looper.
 */
package com.syronix.plugin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Pages the live room opens lie over its content until hidden by url and pid, or all at once. */
@RunWith(RobolectricTestRunner.class)
public class PluginViewManagerTest {

    @Test
    public void pagesOpenOverTheContentAndCloseByUrlAndPid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view may already have children, so every check is relative to this count.
        int before = content.getChildCount();
        PluginViewManager manager = new PluginViewManager(activity);

        manager.showByWholeConstructor("{\"url\":\"http://127.0.0.1/a\",\"pid\":1}");
        // Repeating the same url and pid adds nothing, so three calls leave two views.
        manager.showByWholeConstructor("{\"url\":\"http://127.0.0.1/a\",\"pid\":1}");
        manager.showByWholeConstructor("{\"url\":\"http://127.0.0.1/b\",\"pid\":2}");
        assertEquals(before + 2, content.getChildCount());

        // The url matches but the pid does not, so nothing is removed.
        manager.hide(Collections.singletonMap("http://127.0.0.1/a", 9));
        assertEquals(before + 2, content.getChildCount());
        manager.hide(Collections.singletonMap("http://127.0.0.1/a", 1));
        assertEquals(before + 1, content.getChildCount());

        manager.hideAllDelay(500);
        assertEquals(before + 1, content.getChildCount());
        // Advances the main looper by the full 500 ms so the delayed hide runs.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(before, content.getChildCount());
    }
}
