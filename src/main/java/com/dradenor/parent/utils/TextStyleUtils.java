/*
 * Gives a TextView a fake bold look by filling and stroking its glyphs, and ignores null views.
 */
package com.dradenor.parent.utils;

import android.graphics.Paint;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TextStyleUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final void applyFakeBold(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, null, changeQuickRedirect, true, 30271,
                new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (textView == null) {
            return;
        }
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        float f = textView.getResources().getDisplayMetrics().density;
        // Half a dp of stroke: at density 3.0 the width is 1.5 pixels, so the extra weight looks
        // alike across screens.
        textView.getPaint().setStrokeWidth(0.5f * f);
    }
}
