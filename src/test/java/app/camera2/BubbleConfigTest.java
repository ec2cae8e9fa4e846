/*
 * Checks BubbleConfig.shouldShow against the shared camera SDK config. A flag written under
 * getPreferenceKey hides the bubble for every priority, and changing the configured key brings it
 * back. restoreConfig puts a fresh CameraSDKConfig in place after each test so the changed key
 * does not leak.
 */
package app.camera2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.callback.AppConfigHolder;
import app.camera.callback.CameraSDKConfig;

/** A camera mode bubble shows until the flag under the camera SDK's configured key is set. */
@RunWith(RobolectricTestRunner.class)
public class BubbleConfigTest {

    @After
    public void restoreConfig() {
        AppConfigHolder.AdConfigHolder.getInstance().setConfig(new CameraSDKConfig());
    }

    @Test
    public void bubbleHidesOnceDismissedUnderTheConfiguredKey() {
        assertTrue(new BubbleConfig(3).shouldShow());

        BubbleConfig dismissed = new BubbleConfig(3);
        // commit writes synchronously, so the new instance built on the next line already reads
        // the flag.
        dismissed.getPreferences().edit().putBoolean(dismissed.getPreferenceKey(), true).commit();
        assertFalse(new BubbleConfig(3).shouldShow());
        // Every priority reads the same flag.
        assertFalse(new BubbleConfig(5).shouldShow());

        AppConfigHolder.AdConfigHolder.getInstance().getConfig().setPreferenceKey("other_bubble_key");
        // No flag has been written under the new key, so the bubble shows again.
        assertTrue(new BubbleConfig(3).shouldShow());
    }
}
