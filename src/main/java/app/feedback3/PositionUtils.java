package app.feedback3;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Places a card over a picture: turns a point of the picture's container into window coordinates.
 */
public final class PositionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The window position {x, y} of the point (x, y) of the given view, x kept within the view's
     * width (0 to width), so a card anchored there stays over the picture.
     */
    public static int[] getWindowPosition(int x, int y, int width, View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int clampedX = Math.max(0, Math.min(x, width));
        return new int[]{location[0] + clampedX, location[1] + y};
    }
}
