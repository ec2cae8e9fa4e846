/*
 * An ImageView whose setImageResource and setBackgroundResource drop any Throwable from the
 * framework call, so a resource that fails to load does not reach the caller. StateImageView
 * builds on this class and inherits both overrides.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class SecureImageView extends ImageView {
    public SecureImageView(Context context) {
        this(context, null, 0, 6, null);
    }

    public SecureImageView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attribute set and only sets the style to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public SecureImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Bits of mask pick the default value: 2 for the attribute set, 4 for the style.
    public SecureImageView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * The caller cannot tell whether the image was set, because a failure and a success both
     * return normally.
     */
    @Override
    public void setImageResource(int resId) {
        try {
            super.setImageResource(resId);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        try {
            super.setBackgroundResource(resId);
        } catch (Throwable ignored) {
        }
    }
}
