/*
 * Applies a ViewPager page transform that turns pages about the Y axis like the faces of a cube,
 * but only while the mode is TRANS_MODE_NORMAL. The mode starts as TRANS_MODE_NONE, so pages stay
 * flat until setMode changes it.
 */
package com.dradenor.parent.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * @ClassName: CustomCubeTransformer
 * @Description: 3D翻页
 */
public final class CustomCubeTransformer implements ViewPager.PageTransformer {

    public static final int TRANS_MODE_NORMAL = 0;
    public static final int TRANS_MODE_NONE = 1;
    /**
     * Degrees of Y rotation per unit of page position.
     */
    public static final int TRANS_ROTATE_Y_PARAM = 20;

    private int mTransMode = 1;

    public static final Companion Companion = new Companion(null);

    @Override
    public void transformPage(View view, float position) {
        switch (mTransMode) {
            case TRANS_MODE_NORMAL:
                // Pages more than one page-width from center keep whatever transform they last
                // had.
                if (!(position >= -1 && position <= 1)) {
                    break;
                } else if (position < 0) {
                    if (view != null) {
                        view.setPivotX((float) view.getMeasuredWidth());
                    }
                    if (view != null) {
                        view.setPivotY(((float) view.getMeasuredHeight()) / 2);
                    }
                    if (view != null) {
                        view.setRotationY(position * ((float) TRANS_ROTATE_Y_PARAM));
                        break;
                    }
                    break;
                } else {
                    if (view != null) {
                        view.setPivotX(0.0f);
                    }
                    if (view != null) {
                        view.setPivotY(((float) view.getMeasuredHeight()) / 2);
                    }
                    if (view != null) {
                        view.setRotationY(position * ((float) TRANS_ROTATE_Y_PARAM));
                        break;
                    }
                    break;
                }

            // Resets the X pivot and the rotation, but leaves the Y pivot as it was last set.
            case TRANS_MODE_NONE:
                if (view != null) {
                    view.setPivotX(0.0f);
                }
                if (view != null) {
                    view.setRotationY(0.0f);
                    return;
                }
                return;
        }
    }

    /**
     * Values other than the two mode constants make transformPage do nothing.
     */
    public final void setMode(int mode) {
        this.mTransMode = mode;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
