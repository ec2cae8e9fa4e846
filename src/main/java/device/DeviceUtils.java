package device;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

/**
 * Device checks of full-screen pages.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * Whether a full-screen page has system bars to keep hidden: a device without a hardware back
     * key shows a navigation bar, which comes back when the page regains focus.
     */
    public static boolean shouldHideSystemBars() {
        return !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }
}
