/*
 * An image view that shows its pressed and enabled state through its own alpha: 0.6 while pressed,
 * 0.4 when disabled, 1.0 otherwise. Each setter writes alpha outright, so the latest call wins.
 * For example, releasing a press on a disabled view sets alpha to 1.0, not 0.4.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class StateImageView extends SecureImageView {
    public StateImageView(Context context) {
        this(context, null, 0, 6, null);
    }

    public StateImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public StateImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Bits of mask pick the default value: 2 for the attribute set, 4 for the style.
    public StateImageView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Any alpha set elsewhere is overwritten on each change of the pressed state.
        setAlpha(pressed ? 0.6f : 1.0f);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1.0f : 0.4f);
    }
}
