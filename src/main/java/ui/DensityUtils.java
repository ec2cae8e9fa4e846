package ui;

/** Converts density-independent pixels to pixels of the screen. */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(float dp) {
        return com.baidu.homework.common.ui.util.DensityUtils.dp2px(dp);
    }
}
