/*
 * TextView that dims to 60 percent opacity while pressed and returns to full opacity when
 * released.
 */
package com.dradenor.parent.whole.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StateTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateTextView(Context context) {
        super(context);
    }

    @Override
    public void setPressed(boolean isPressed) {
        // When a patch handles the call, neither the pressed state nor the alpha changes here.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isPressed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32045, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The pressed state is applied first; the alpha then dims the whole view, text and
        // background alike.
        super.setPressed(isPressed);
        if (isPressed) {
            setAlpha(0.6f);
        } else {
            setAlpha(1.0f);
        }
    }
}
