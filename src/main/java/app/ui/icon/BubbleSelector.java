/*
 * Singleton of drawing constants: three fixed coordinate paths, a green color, and margins and a
 * stroke width converted from dp to pixels when the class loads.
 */
package app.ui.icon;

import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;

import com.baidu.homework.common.ui.util.DensityUtils;

public final class BubbleSelector {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final BubbleSelector INSTANCE = new BubbleSelector();
    /**
     * Each path is one two-value entry followed by six-value entries.
     */
    public static final float[][] PATH_LARGE = {new float[]{566.09f, 180.07f}, new float[]{671.69f, -22.11f, 1737.91f, -22.11f, 1989.1f, 228.46f}, new float[]{2240.29f, 479.03f, 1903.38f, 866.0f, 1022.19f, 866.0f}, new float[]{-282.18f, 866.0f, -37.93f, 55.73f, 286.81f, 165.91f}};
    public static final float[][] PATH_SMALL = {new float[]{318.66f, 172.92f}, new float[]{451.67f, -32.39f, 892.13f, -7.23f, 1036.45f, 251.29f}, new float[]{1180.77f, 509.8f, 1036.45f, 1005.0f, 566.2f, 1005.0f}, new float[]{-42.18f, 1005.0f, -67.0f, 231.38f, 167.02f, 152.12f}};
    public static final float[][] PATH_CHECK = {new float[]{3.0f, 19.0f}, new float[]{4.0f, 21.0f, 6.0f, 26.0f, 12.0f, 26.0f}, new float[]{18.0f, 26.0f, 33.0f, 11.0f, 43.0f, 3.0f}};
    public static final int GREEN_COLOR = Color.parseColor("#00CB68");
    /**
     * Converted once through DensityUtils during class loading, so the display density must be
     * available before this class is first touched.
     */
    public static final float MARGIN_LARGE = DensityUtils.dpToPx(16.5f);
    public static final float MARGIN_MEDIUM = DensityUtils.dpToPx(15.0f);

    static {
        // 返回值未使用
        DensityUtils.dpToPx(16.0f);
    }

    /**
     * Set after the static block above, since static initializers run in textual order; 1 dp is
     * converted to pixels.
     */
    public static final float STROKE_WIDTH = DensityUtils.dpToPx(1.0f);
}
