package dimenUtils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * dp/sp/px conversion and screen metrics, under the names the callers use. The dp conversions
 * round half up like com.baidu.homework.common.ui.util.DensityUtils, which this extends; without a
 * Context they use the system display. display.DensityUtils, density.DensityUtils and
 * utils.DensityUtils are the same class under other names.
 */
public class DensityUtils extends com.baidu.homework.common.ui.util.DensityUtils {

    protected DensityUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context == null ? Resources.getSystem().getDisplayMetrics()
                : context.getResources().getDisplayMetrics();
    }

    private static int toPx(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return toPx(context, dp);
    }

    public static int dpToPx(int dp) {
        return toPx(null, dp);
    }

    public static int dp2px(Context context, float dp) {
        return toPx(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return toPx(context, dp);
    }

    public static int dp2px(float dp) {
        return toPx(null, dp);
    }

    public static int dp2px(int dp) {
        return toPx(null, dp);
    }

    public static int dip2px(Context context, float dp) {
        return toPx(context, dp);
    }

    public static int dp(Context context, float dp) {
        return toPx(context, dp);
    }

    public static int dp(Context context, int dp) {
        return toPx(context, dp);
    }

    public static int dp(float dp) {
        return toPx(null, dp);
    }

    public static int dp(int dp) {
        return toPx(null, dp);
    }

    /** dp to px, like dp(context, dp). */
    public static int px(Context context, float dp) {
        return toPx(context, dp);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        return px2dp(context, (float) px);
    }

    /** px to dp without rounding. */
    public static float pxToDp(Context context, float px) {
        return px / metrics(context).density;
    }

    public static float pxToDp(Context context, int px) {
        return pxToDp(context, (float) px);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    public static int spToPx(float sp) {
        return sp2px(null, sp);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return metrics(null);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return metrics(context);
    }

    public static DisplayMetrics displayMetrics(Context context) {
        return metrics(context);
    }

    public static DisplayMetrics getScreenMetrics(Context context) {
        return metrics(context);
    }

    public static DisplayMetrics screenMetrics() {
        return metrics(null);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /**
     * Applies a text size dimension (read again from the view's resources, so a new configuration
     * takes effect) to the view when it is a TextView, or to every TextView inside it.
     */
    public static void applyDimen(int dimenRes, View view) {
        if (view == null) {
            return;
        }
        float size = view.getResources().getDimension(dimenRes);
        applyTextSize(view, size);
    }

    private static void applyTextSize(View view, float sizePx) {
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTextSize(group.getChildAt(i), sizePx);
            }
        }
    }
}
