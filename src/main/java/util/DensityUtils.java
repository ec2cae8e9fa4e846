package util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * dp/px conversions, the screen size and sizes of views set from dimension resources. The
 * conversions are those of com.baidu.homework.common.ui.util.DensityUtils.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return com.baidu.homework.common.ui.util.DensityUtils.dp2px(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dp2px(float dp) {
        return com.baidu.homework.common.ui.util.DensityUtils.dp2px(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return com.baidu.homework.common.ui.util.DensityUtils.dpToPx(context, dp);
    }

    public static int dpToPx(float dp) {
        return com.baidu.homework.common.ui.util.DensityUtils.dpToPx(dp);
    }

    public static float px2dp(Context context, float px) {
        return px / getDisplayMetrics(context).density;
    }

    /** px to dp on the screen's density, rounded to the nearest dp. */
    public static int px2dp(float px) {
        return (int) (px / getDisplayMetrics().density + 0.5f);
    }

    public static DisplayMetrics getScreenMetrics() {
        return getDisplayMetrics();
    }

    public static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context == null ? getDisplayMetrics() : context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /** Left and right padding of the view from a dimension resource; top and bottom stay. */
    public static void setPaddingFromRes(int dimenRes, View view) {
        if (view == null) {
            return;
        }
        int padding = view.getResources().getDimensionPixelSize(dimenRes);
        view.setPadding(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
    }

    /** Width and height of the view from a dimension resource. */
    public static void setSizeFromRes(int dimenRes, View view) {
        if (view == null) {
            return;
        }
        int size = view.getResources().getDimensionPixelSize(dimenRes);
        setSize(view, size, size);
    }

    public static void setSizeByDimen(int dimenRes, View view) {
        setSizeFromRes(dimenRes, view);
    }

    /** Width of the view from a dimension resource. */
    public static void setWidthByDimen(int dimenRes, View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.width = view.getResources().getDimensionPixelSize(dimenRes);
        view.setLayoutParams(params);
    }

    /** Text size in pixels. */
    public static void setTextSize(TextView view, float px) {
        if (view != null) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }
    }

    public static void setTextSizePx(TextView view, float px) {
        setTextSize(view, px);
    }

    public static void updateTextSize(TextView view, float px) {
        setTextSize(view, px);
    }

    /** Sizes the icon to its drawable as loaded for the current configuration. */
    public static void updateIconSize(ImageView view) {
        if (view == null || view.getDrawable() == null) {
            return;
        }
        setSize(view, view.getDrawable().getIntrinsicWidth(), view.getDrawable().getIntrinsicHeight());
    }

    private static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
