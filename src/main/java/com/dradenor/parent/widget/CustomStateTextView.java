/*
 * Shrinks the text view to mShrinkScale, 0.9 by default, while it is pressed and restores full
 * size on release, after StateTextView's own press handling has run through super.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.util.AttributeSet;

public final class CustomStateTextView extends StateTextView {
    private float mShrinkScale;

    public CustomStateTextView(Context context) {
        this(context, (AttributeSet)null, 0);
    }

    public CustomStateTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CustomStateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShrinkScale = 0.9F;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            // Scales both axes by the same factor around the view's pivot, which is the center
            // unless it has been changed.
            this.setScale(mShrinkScale);
        } else {
            this.setScale(1.0F);
        }

    }

    private final void setScale(float scale) {
        this.setScaleX(scale);
        this.setScaleY(scale);
    }

    public final float getShrinkScale() {
        return this.mShrinkScale;
    }

    public final void setShrinkScale(float value) {
        // A new value takes effect on the next press; a view that is already pressed keeps its
        // current scale.
        this.mShrinkScale = value;
    }
}
