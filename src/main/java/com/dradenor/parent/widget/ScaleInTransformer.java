/*
 * Shrinks ViewPager pages as they move away from the center, scaling both axes linearly between 1
 * and the configured minimum over one page of travel. The horizontal pivot slides so that a
 * shrinking page stays anchored toward the edge that faces its neighbor.
 */
package com.dradenor.parent.widget;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

public final class ScaleInTransformer implements ViewPager.PageTransformer {

    private static float MIN_SCALE = 0.85F;
    private static float DEFAULT_CENTER = 0.5F;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}
    }

    private float mMinScale;

    public ScaleInTransformer(float minScale) {
        this.mMinScale = minScale;
    }

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        float horMargin = (float) pageWidth;

        // The pivot defaults to the center, and every branch below replaces the horizontal pivot.
        view.setPivotX(horMargin / (float) 2);
        view.setPivotY(pageHeight / (float) 2);

        if (position < -1) {
            view.setScaleX(mMinScale);
            view.setScaleY(mMinScale);
            view.setPivotX(horMargin);
        } else if (position <= 1) {
            if (position < 0) {
                // From -1 to 0 the scale rises from the minimum to 1 while the pivot moves from
                // the right edge to the center; with minScale 0.85, position -0.5 gives a scale of
                // 0.925 and a pivot at 0.75 of the width.
                float scaleFactor = mMinScale + (1 + position) * (1 - mMinScale);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                view.setPivotX(horMargin * (DEFAULT_CENTER + DEFAULT_CENTER * (-position)));
            } else {
                float scaleFactor = mMinScale + (1 - position) * (1 - mMinScale);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                // From 0 to 1 this mirrors the left side, with the pivot moving from the center to
                // the left edge.
                view.setPivotX(horMargin * ((1 - position) * DEFAULT_CENTER));
            }
        } else {
            view.setPivotX(0f);
            view.setScaleX(mMinScale);
            view.setScaleY(mMinScale);
        }
    }
}
