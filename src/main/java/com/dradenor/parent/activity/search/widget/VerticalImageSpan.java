/*
 * Image span that centres its drawable vertically against the surrounding text. getSize reports
 * the drawable's right edge as the span width and rewrites the line's font metrics so the line is
 * as tall as the image. draw then places the drawable in the middle of the line space it is given.
 */
package com.dradenor.parent.activity.search.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class VerticalImageSpan extends ImageSpan {
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable drawable = this.getDrawable();
        Rect rect = drawable.getBounds();
        if (fontMetricsInt != null) {
            // shift the line metrics so the image sits vertically centred on the text
            final Paint.FontMetricsInt paintMetrics = paint.getFontMetricsInt();
            final int textHeight = paintMetrics.bottom - paintMetrics.top;
            final int halfImageHeight = (rect.bottom - rect.top) / 2;
            // Example: text height 40 and image height 60 give half 30, descent 30 - 10 = 20 and
            // ascent -40, so the line spans 60 pixels centred 10 above the baseline.
            final int descent = halfImageHeight - textHeight / 4;
            fontMetricsInt.ascent = -(halfImageHeight + textHeight / 4);
            fontMetricsInt.descent = descent;
            fontMetricsInt.top = fontMetricsInt.ascent;
            fontMetricsInt.bottom = descent;
        }
        // Equals the drawable's width when its bounds start at left 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        final Drawable drawable = this.getDrawable();
        canvas.save();
        final Rect bounds = drawable.getBounds();
        // The offset is half the free space: top 0, bottom 80 and bounds.bottom 60 give 10.
        canvas.translate(x, top + (bottom - top - bounds.bottom) / 2);
        drawable.draw(canvas);
        canvas.restore();
    }

    public VerticalImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }
}
