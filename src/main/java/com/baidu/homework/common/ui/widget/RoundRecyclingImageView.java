/*
 * Draws the image clipped to a rounded rectangle whose corner radius comes from the borderRadius
 * attribute. onLayout builds an alpha-only mask of that rounded rectangle at the view's size.
 * onDraw paints the drawable into an offscreen layer and then combines the mask with DST_IN, so
 * only pixels inside the rounded shape are kept. Without a drawable, a positive radius or a mask,
 * drawing is left to the superclass.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.baidu.homework.common.net.RecyclingImageView;
import com.syronix.airclass.sale.R;

public class RoundRecyclingImageView extends RecyclingImageView {
    private RectF bounds = new RectF();
    private float borderRadius;
    /**
     * DST_IN keeps the already drawn image only where the mask has alpha, scaled by that alpha, so
     * the corners outside the rounded shape become transparent.
     */
    private Xfermode maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private Bitmap maskBitmap = null;
    private Paint maskPaint = new Paint();

    
    public RoundRecyclingImageView(Context context) {
        this(context, null);
    }

    public RoundRecyclingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRecyclingImageView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        maskPaint.setAntiAlias(true);
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.RoundImageView);
        borderRadius = a.getDimension(R.styleable.RoundImageView_borderRadius, borderRadius);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null || borderRadius <= 0 || maskBitmap == null) {
            super.onDraw(canvas);
            return;
        }

        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        if (drawable.getIntrinsicWidth() == 0
                || drawable.getIntrinsicHeight() == 0) {
            return;
        }

        // The separate layer makes DST_IN act only on the image just drawn, not on whatever lies
        // behind this view.
        int layerId = canvas
                .saveLayer(0, 0, getWidth(), getHeight(), null,
                        Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        // The image matrix is applied inside its own save, so the mask afterwards is drawn in
        // plain view coordinates.
        canvas.save();
        Matrix matrix = getImageMatrix();
        if (matrix != null) {
            canvas.concat(matrix);
        }

        drawable.draw(canvas);
        canvas.restore();
        mask(canvas);
        canvas.restoreToCount(layerId);
    }

    private void mask(Canvas canvas) {
        // draw mask layer
        maskPaint.setXfermode(maskXfermode);
        canvas.drawBitmap(maskBitmap, null, bounds, maskPaint);
        // The xfermode is cleared because createMask uses the same paint to draw the mask
        // normally.
        maskPaint.setXfermode(null);
    }

    private void createMask(int width, int height) {
        // Any previous mask is recycled before a new one replaces it.
        if ((maskBitmap != null) && (!maskBitmap.isRecycled())) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(maskBitmap);
        // The radius is capped at half the shorter side; for example, 100 by 60 with radius 40
        // gives 30. The capped value is stored and used from then on.
        borderRadius = Math.min(borderRadius, Math.min(width, height) / 2);
        RectF maskRect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(maskRect, borderRadius, borderRadius, maskPaint);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        bounds.set(0, 0, width, height);

        // The mask is rebuilt only when the layout changed and both sides are positive; until a
        // mask exists, drawing goes through the superclass.
        if (changed && (borderRadius > 0)) {
            if ((width > 0) && (height > 0)) {
                createMask(width, height);
            }
        }
    }

}
