package com.dradenor.parent.activity.composition.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A ListView that lays out every item instead of scrolling, for use inside another scrolling
 * container.
 */
public final class AutoAdaptListView extends ListView {
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge height, so the list measures and shows all of its items
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
    }

    public AutoAdaptListView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Default-argument bridge: bits in mask mark the arguments that take their defaults
    public AutoAdaptListView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Mask 6 defaults both attributes and style to null and 0; mask 4 keeps the given
        // attributes and defaults only the style.
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public AutoAdaptListView(Context context) {
        this(context, null, 0, 6, null);
    }

    public AutoAdaptListView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }
}
