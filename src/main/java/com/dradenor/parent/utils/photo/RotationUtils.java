/*
 * Computes a counter-rotation angle from the display's rotation plus an image orientation, and
 * uses it to decide whether the view is landscape.
 */
package com.dradenor.parent.utils.photo;

import android.app.Activity;
import android.view.Surface;

public class RotationUtils {
    public static int getUIRotation(Activity activity, int imageOrientation) {
        int angle = 0;
        try {
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0: degrees = 0; break;
                case Surface.ROTATION_90: degrees = 90; break;
                case Surface.ROTATION_180: degrees = 180; break;
                case Surface.ROTATION_270: degrees = 270; break;
            }
            // For example, orientation 90 on ROTATION_90 gives 180; orientation 0 on ROTATION_0
            // gives 360, which the outer modulo turns into 0.
            angle = (360 - (imageOrientation + degrees) % 360) % 360;

        } catch (Exception e) {
        }
        // If reading the display throws, angle is still 0.
        return angle;
    }

    public static boolean isLandscape(Activity activity, int imageOrientation) {
        // An orientation of -1 returns false without querying the display.
        if (imageOrientation == -1) {
            return false;
        }
        int uiRotation = getUIRotation(activity, imageOrientation);
        return uiRotation == 90 || uiRotation == 270;
    }
}
