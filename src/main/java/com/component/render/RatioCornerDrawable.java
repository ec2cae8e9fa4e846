/*
 * A GradientDrawable whose corner radius can follow its own size. When the outline is requested, a
 * cornerRatio in [-1, 1] is resolved against the current bounds through DrawableUtils.resolveRatio
 * and set as the corner radius.
 */
package com.component.render;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

public class RatioCornerDrawable extends GradientDrawable {
    private final float cornerRatio;

    private boolean isInvalidating = false;

    public RatioCornerDrawable(Orientation orientation, int[] colours, float cornerRatio) {
        super(orientation, colours);
        this.cornerRatio = cornerRatio;

    }

    @Override
    public void getOutline(Outline outline) {
        if (cornerRatio >= -1 && cornerRatio <= 1) {
            Rect rect = getBounds();
            float radius = DrawableUtils.resolveRatio(rect.width(), rect.height(), cornerRatio, -1);
            if (radius >= 0) {
                // setCornerRadius invalidates the drawable, and this flag suppresses that, so
                // computing an outline does not trigger another invalidation.
                isInvalidating = true;
                setCornerRadius(radius);
                isInvalidating = false;
            }
        }
        super.getOutline(outline);
    }

    @Override
    public void invalidateSelf() {
        if (isInvalidating) {
            return;
        }
        super.invalidateSelf();
    }
}
