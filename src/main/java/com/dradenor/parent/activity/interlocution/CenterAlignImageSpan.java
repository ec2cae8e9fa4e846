/*
 * Keeps an inline image vertically centered on its line of text. getSize reports the image width
 * and, when given font metrics, rewrites them so the line's room above and below the baseline fits
 * the drawable. draw then translates the canvas so the drawable's middle sits midway between the
 * paint's ascent and descent around the baseline.
 */
package com.dradenor.parent.activity.interlocution;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import kotlin.jvm.internal.Intrinsics;

/**
 * Image span drawn vertically centered on the text line.
 */
public final class CenterAlignImageSpan extends ImageSpan {
    public CenterAlignImageSpan(Context context, int resId) {
        super(context, resId);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
        Intrinsics.checkParameterIsNotNull(drawable, "drawable");
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            Rect rect = drawable.getBounds();
            Paint.FontMetricsInt fontMetricsInt = paint != null ? paint.getFontMetricsInt() : null;
            // Example: font top -20 and bottom 5 give textHe 25 and fontHe 6; a 40px drawable
            // gives halfDrHe 20 and offY 14, so top and ascent become -26 and bottom and descent
            // 14, spanning exactly 40.
            if (fm != null && fontMetricsInt != null) {
                int textHe = fontMetricsInt.bottom - fontMetricsInt.top;
                int drHe = rect.bottom - rect.top;
                int halfDrHe = drHe / 2;
                int fontHe = textHe / 4;
                int offY = halfDrHe - fontHe;
                fm.top = fm.ascent = -(halfDrHe + fontHe);
                fm.bottom = offY;
                fm.descent = offY;
            }
            // Width is taken as bounds.right; a null drawable reports 0 width and leaves fm
            // unchanged.
            return rect.right;
        } else {
            return 0;
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float f, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fontMetricsInt = paint != null ? paint.getFontMetricsInt() : null;
        // If the metrics, canvas or drawable are missing, falls back to ImageSpan's own drawing.
        if (fontMetricsInt == null || canvas == null || drawable == null) {
            super.draw(canvas, charSequence, start, end, f, top, y, bottom, paint);
            return;
        }
        // Center the drawable on the middle of the text line around the baseline y.
        int transY = ((((y + y) + fontMetricsInt.descent) + fontMetricsInt.ascent) / 2) - (drawable.getBounds().bottom / 2);
        // save and restore confine the translate to this drawable, so later spans draw at their
        // own positions.
        canvas.save();
        canvas.translate(f, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
