/*
 * A text view that shows its pressed and enabled state through its own alpha: 0.6 while pressed,
 * 0.4 or a given value when disabled, 1.0 otherwise. Like its parent, it drops any Exception from
 * setBackgroundResource. Every setter writes alpha directly, so the latest call decides the value.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class StateTextView extends SecureTextView {
    public StateTextView(Context context) {
        this(context, null, 0, 6, null);
    }

    public StateTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public StateTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Bits of mask pick the default value: 2 for the attribute set, 4 for the style.
    public StateTextView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Alpha set elsewhere, including a disabled alpha, is overwritten on every change of the
        // pressed state.
        setAlpha(pressed ? 0.6f : 1.0f);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1.0f : 0.4f);
    }

    /**
     * Example: setEnabled(false, 0.3f) gives alpha 0.3. A later press and release then sets it to
     * 1.0 even though the view stays disabled.
     */
    public final void setEnabled(boolean enabled, float disabledAlpha) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1.0f : disabledAlpha);
    }

    @Override
    public void setBackgroundResource(int resId) {
        try {
            super.setBackgroundResource(resId);
        } catch (Exception e) {
        }
    }
}
