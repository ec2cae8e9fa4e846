/*
 * An ImageSpan that draws its image vertically centred on the text line rather than sitting on the
 * baseline. draw takes the midpoint of the font's ascent and descent around baseline y. It then
 * translates the canvas so that the drawable's half-height lands on that midpoint. It draws
 * nothing when the paint, drawable, font metrics or canvas is null.
 */
package app.ui.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CenteredImageSpan extends ImageSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CenteredImageSpan(Bitmap bitmap) {
        super(bitmap);
    }

    @Override
    public final void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 7408, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported || paint == null) {
            return;
        }
        Drawable drawable = this.getDrawable();
        if (drawable == null) {
            return;
        }
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        if (metrics == null) {
            return;
        }
        // Ascent is negative, so y=100, ascent=-40, descent=10 gives (10+100+100-40)/2 = 85, the
        // centre of the glyph box.
        int textCenterY = (metrics.descent + y + y + metrics.ascent)/2;
        Rect imgRect = drawable.getBounds();
        // Uses bounds.bottom as the image height, which assumes the bounds start at 0; a 30px-high
        // image gives transY = 85 - 15 = 70.
        int transY = textCenterY - imgRect.bottom / 2;
        if (canvas == null) {
            return;
        }
        // save/restore keeps the translation from leaking into drawing that follows this span.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
