/*
 * Text view for a filter option that shows its chosen state by switching text colour and
 * background drawable together. setSelect picks the pressed or normal pair, and setPressed routes
 * every pressed change through it.
 */
package com.dradenor.parent.activity.composition.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.dradenor.parent.R;

public final class FilterStateTextView extends TextView {
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Runs after the framework's own pressed handling, so on release the view always goes back
        // to the normal look, even if setSelect(true) was called earlier.
        setSelect(pressed);
    }

    public final void setSelect(boolean selected) {
        // Colour and background are always set as a pair, so the two looks never mix.
        if (selected) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.p_wz_12));
            setBackgroundResource(R.drawable.composition_selectable_item_bg_pressed);
            return;
        }
        setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        setBackgroundResource(R.drawable.composition_selectable_item_bg_normal);
    }

    public FilterStateTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Default-argument bridge: bits in mask mark the arguments that take their defaults
    public FilterStateTextView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public FilterStateTextView(Context context) {
        this(context, null, 0, 6, null);
    }

    public FilterStateTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }
}
