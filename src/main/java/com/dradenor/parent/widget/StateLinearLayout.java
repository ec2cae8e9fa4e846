package com.dradenor.parent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The LinearLayout of the pressed-state family (StateRelativeLayout, StateTextView,
 * StateImageView): on press its children are dimmed, as StateRelativeLayout does.
 */
public final class StateLinearLayout extends LinearLayout {

    public StateLinearLayout(Context context) {
        super(context);
    }

    public StateLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public StateLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // The layout's own alpha is left alone; only its children change.
        float alpha = pressed ? 0.6f : 1.0f;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(alpha);
        }
    }
}
