/*
 * A TextView that drops failures from setting compound drawables by resource id and from
 * setBackgroundResource. The two compound-drawable setters catch any Throwable, while
 * setBackgroundResource catches only Exception, so an Error from a background load still
 * propagates. StateTextView extends this class and keeps these overrides.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class SecureTextView extends TextView {
    public SecureTextView(Context context) {
        this(context, null, 0, 6, null);
    }

    public SecureTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public SecureTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Bits of mask pick the default value: 2 for the attribute set, 4 for the style.
    public SecureTextView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * If one of the four ids fails, the exception is dropped and the caller is not told which side
     * failed.
     */
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        try {
            super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Start and end are placed on the left or right according to the layout direction, so this is
     * the form to use for right-to-left layouts.
     */
    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(int start, int top, int end, int bottom) {
        try {
            super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        try {
            super.setBackgroundResource(resId);
        } catch (Exception e) {
        }
    }
}
