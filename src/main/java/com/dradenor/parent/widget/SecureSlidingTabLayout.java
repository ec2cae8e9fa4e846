/*
 * A SlidingTabLayout that drops any Exception thrown while restoring saved instance state, so a
 * Parcelable the parent cannot read lets the restore return normally instead of failing. An Error
 * is not caught and still propagates.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.flyco.tablayout.SlidingTabLayout;

public final class SecureSlidingTabLayout extends SlidingTabLayout {
    public SecureSlidingTabLayout(Context context) {
        this(context, null, 0, 6, null);
    }

    public SecureSlidingTabLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public SecureSlidingTabLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // Only this constructor reaches SlidingTabLayout; the shorter ones pass through the mask
        // constructor first.
        super(context, attributeSet, defStyleAttr);
    }

    // Bits of mask pick the default value: 2 for the attribute set, 4 for the style.
    public SecureSlidingTabLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * The Parcelable comes from the framework's saved state for this view, so a mismatch between
     * saved and current tab setup ends here silently.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        try {
            super.onRestoreInstanceState(parcelable);
        } catch (Exception e) {
        }
    }
}
