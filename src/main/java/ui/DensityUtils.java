package ui;

import android.content.res.Resources;

/** Converts density-independent pixels to pixels of the screen. */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
