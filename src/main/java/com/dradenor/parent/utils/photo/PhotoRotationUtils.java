/*
 * Returns the angle from 0 to 359 that undoes the sum of a given angle and the current display
 * rotation, and falls back to 0 on any failure.
 */
package com.dradenor.parent.utils.photo;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class PhotoRotationUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Combines the given angle with the display rotation and returns the compensating rotation in degrees
    public static int getPhotoRotation(Activity activity, int i) {
        int i2 = 0;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, new Integer(i)}, null, changeQuickRedirect, true, 30566, new Class[]{Activity.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Any exception while reading the display, for example from a null activity, makes the
        // method return 0.
        try {
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            // Rotation codes 1, 2 and 3 become 90, 180 and 270 degrees; code 0 or any other code
            // leaves the offset at 0.
            if (rotation != 0) {
                if (rotation == 1) {
                    i2 = 90;
                } else if (rotation == 2) {
                    i2 = 180;
                } else if (rotation == 3) {
                    i2 = 270;
                }
            }
            // Example: rotation code 1 with i = 90 gives (360 - 180) % 360 = 180. When both are
            // zero, the outer modulo turns 360 into 0. A negative i such as -90 at rotation 0
            // gives (360 + 90) % 360 = 90, so the result always stays between 0 and 359.
            return (360 - ((i + i2) % 360)) % 360;
        } catch (Exception e) {
            return 0;
        }
    }
}
