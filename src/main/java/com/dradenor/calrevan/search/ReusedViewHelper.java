package com.dradenor.calrevan.search;

import android.view.View;

/** Readies a pooled page view that RecyclePagerAdapter hands to another page. */
public final class ReusedViewHelper {

    private ReusedViewHelper() {
    }

    /** The view starts the new page at its top, not where the last page was left scrolled. */
    public static void onReuse(View view, int position) {
        view.scrollTo(0, 0);
    }
}
