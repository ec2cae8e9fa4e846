/*
 * A FrameLayout whose setBackgroundResource drops any Throwable raised by the framework call, so a
 * background that fails to load returns normally to the caller instead of propagating. The one-
 * and two-argument constructors reach the three-argument one through the mask constructor, which
 * fills in the defaults.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SecureFrameLayout extends FrameLayout {
    public SecureFrameLayout(Context context) {
        // Mask 6 sets bits 2 and 4, so the chain ends with a null attribute set and style 0.
        this(context, null, 0, 6, null);
    }

    public SecureFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public SecureFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Bits of mask pick the default value: 2 for the attribute set, 4 for the style.
    public SecureFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public void setBackgroundResource(int resId) {
        try {
            super.setBackgroundResource(resId);
        } catch (Throwable ignored) {
        }
    }
}
