/*
 * Draws an oval pulled in from the shape's edges by a fixed inset, which is read only when
 * onResize runs, so setInset must come before the resize to take effect.
 */
package com.component.render;

import android.graphics.RectF;
import android.graphics.drawable.shapes.OvalShape;

public class InsetOvalShape extends OvalShape {

    /**
     * inset 值
     */
    private float inset = 0f;

    /**
     * 设置 inset 值
     */
    public void setInset(float inset) {
        this.inset = inset;
    }

    @Override
    public void onResize(float width, float height) {
        RectF bounds = rect();
        // With inset 4 and a size of 100x50 the oval spans 4,4 to 96,46; a size not above the
        // inset on both axes keeps the full bounds.
        if (width > inset && height > inset) {
            bounds.set(inset, inset, width - inset, height - inset);
        } else {
            bounds.set(0, 0, width, height);
        }
    }
}
