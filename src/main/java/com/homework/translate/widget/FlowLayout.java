package com.homework.translate.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The flowing meaning area of the word card: the app's FlowLayout, which also tells the word card
 * how tall its content now is (the card keeps its arrow on the word as the content grows).
 */
public class FlowLayout extends com.dradenor.parent.widget.flow.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The height of the laid-out content, as last measured. */
    public int getTranslateMeasuredHeight() {
        return getMeasuredHeight();
    }
}
