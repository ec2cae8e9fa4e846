package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * The app's helper placed in the ViewPager's package so it can read the pager's per-child layout
 * params: which child shows the current page, and setting the page position a child stands for.
 */
public class ViewPagerUtils {

    /** The (non-decor) child that shows the pager's current item, or null when none does. */
    public static View getCurrentView(ViewPager viewPager) {
        int currentItem = viewPager.getCurrentItem();
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            ViewPager.LayoutParams layoutParams = (ViewPager.LayoutParams) child.getLayoutParams();
            if (!layoutParams.isDecor && currentItem == layoutParams.position) {
                return child;
            }
        }
        return null;
    }

    /** Marks a child of a pager as showing the page at position. */
    public static void setCurrentViewPosition(View view, int position) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewPager.LayoutParams) {
            ((ViewPager.LayoutParams) layoutParams).position = position;
        }
    }
}
