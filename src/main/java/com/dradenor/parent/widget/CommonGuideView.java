/*
 * Draws a step-by-step guide overlay. It fills the whole view with a mask color, cuts a rounded
 * hole around the current step's rectangle, can outline that hole with a dashed line, and places
 * the step's bitmap beside it. Both constructors feed init, which stores parallel per-step arrays
 * (rectangles, bitmaps, placement codes, x and y offsets) that onDraw indexes with mStep. While
 * touch handling is on, each ACTION_UP either advances mStep and redraws, or removes the view from
 * its parent after the last step. On detach, every non-null bitmap is recycled and then the
 * listener's onRemove is called.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.common.utils.ViewUtils;

/**
 * @ClassName: CommonGuideView
 * @Description: 引导view
 */
public final class CommonGuideView extends View {

    /**
     * Placement codes read by onDraw's switch for each step's bitmap. RIGHT, LEFT and CENTER set
     * the horizontal anchor against the hole, and TOP or BOTTOM put the bitmap above or below it.
     * Any other value draws no bitmap for that step.
     */
    public static final int RIGHT_TOP = 2;
    public static final int RIGHT_BOTTOM = 0;
    public static final int LEFT_TOP = 3;
    public static final int LEFT_BOTTOM = 1;
    public static final int CENTER_TOP = 4;
    public static final int CENTER_BOTTOM = 5;

    public static final Companion Companion = new Companion(null);

    /**
     * Called from onDetachedFromWindow after the bitmaps are recycled, whether the view was
     * removed by the last tap or by other code.
     */
    public interface OnGuideRemoveListener {
        void onRemove();
    }

    /**
     * DST_OUT erases the destination wherever the source is drawn, so the round rect painted with
     * it clears a hole in the mask that is already drawn instead of adding color.
     */
    private final PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    /**
     * When true, onDraw strokes the hole's outline with linePaint after punching the hole.
     */
    private boolean isShowLine;
    /**
     * When false, onTouchEvent defers to View's default handling and steps never advance.
     */
    private boolean enableHandleTouchEvent = true;
    private RectF[] mRectFs;
    /**
     * Index of the current guide step into every per-step array. It starts at 0 and only grows, in
     * onTouchEvent.
     */
    private int mStep;
    /**
     * Placement code per step, one of the position constants above.
     */
    private int[] mLocations;
    /**
     * Per-step offsets in pixels: x is subtracted from the bitmap's left, and a positive y moves
     * the bitmap further away from the hole, above or below.
     */
    private int[] mXOffsets;
    private int[] mYOffsets;
    private Paint paint;
    private Paint linePaint;

    /**
     * Owned by this view: every non-null entry is recycled on detach, so callers must not draw
     * these bitmaps elsewhere afterwards.
     */
    private Bitmap[] mBitmaps;
    private OnGuideRemoveListener mListener;

    /**
     * Corner radius of the hole; a negative value makes onDraw use half the current rect's height
     * instead.
     */
    private float mRadius;
    /**
     * Color of the full-screen mask, read on each draw, so a change takes effect on the next
     * invalidate.
     */
    private int mMaskColor = 0xB2000000;

    public final boolean isShowLine() {
        return this.isShowLine;
    }

    public final void setShowLine(boolean isShowLine) {
        this.isShowLine = isShowLine;
    }

    public final int getMMaskColor() {
        return this.mMaskColor;
    }

    public final void setMMaskColor(int maskColor) {
        this.mMaskColor = maskColor;
    }


    /**
     * Uses one placement and one pair of offsets for every step by copying image_pos, x_offset and
     * y_offset into arrays as long as rectArr. For example, three rects with image_pos 5 give
     * locations {5, 5, 5}.
     */
    public CommonGuideView(Context context, RectF[] rectArr, Bitmap[] bitmaps, int image_pos, int x_offset, int y_offset, float radius, OnGuideRemoveListener listener) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(rectArr, "rectArray");
        Intrinsics.checkNotNullParameter(bitmaps, "bitmapArray");
        Intrinsics.checkNotNullParameter(listener, "listener");
        int size = rectArr.length;
        int[] locations = new int[size];
        for (int i = 0; i < size; i++) {
            locations[i] = image_pos;
        }
        int[] x_offsets = new int[rectArr.length];
        for (int i = 0; i < size; i++) {
            x_offsets[i] = x_offset;
        }

        int[] y_offsets = new int[rectArr.length];
        for (int i = 0; i < size; i++) {
            y_offsets[i] = y_offset;
        }
        init(rectArr, bitmaps, locations, x_offsets, y_offsets, radius, listener);
    }

    /**
     * Takes per-step placement and offset arrays. onDraw indexes bitmapArray, locationArray,
     * xOffsets and yOffsets with the same step as rectArray, so each needs an entry for every step
     * that is drawn.
     */
    public CommonGuideView(Context context, RectF[] rectArray, Bitmap[] bitmapArray, int[] locationArray, int[] xOffsets, int[] yOffsets, float radius, OnGuideRemoveListener listener) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(rectArray, "rectArray");
        Intrinsics.checkNotNullParameter(bitmapArray, "bitmapArray");
        Intrinsics.checkNotNullParameter(locationArray, "locationArray");
        Intrinsics.checkNotNullParameter(xOffsets, "xOffsets");
        Intrinsics.checkNotNullParameter(yOffsets, "yOffsets");
        Intrinsics.checkNotNullParameter(listener, "listener");
        init(rectArray, bitmapArray, locationArray, xOffsets, yOffsets, radius, listener);
    }

    /**
     * Stores the caller's arrays by reference, so later changes to them show up on the next draw.
     */
    private void init(RectF[] rectArr, Bitmap[] bitmaps, int[] locations, int[] x_Offsets, int[] y_Offsets, float radius, OnGuideRemoveListener listener) {
        mRectFs = rectArr;
        mBitmaps = bitmaps;
        mLocations = locations;
        mXOffsets = x_Offsets;
        mYOffsets = y_Offsets;
        mRadius = radius;
        mListener = listener;
        init();
    }

    /**
     * Takes effect on the next touch event and does not change the current step.
     */
    public final void enableHandleTouchEvent(boolean enable) {
        this.enableHandleTouchEvent = enable;
    }

    private void init() {
        // Clears the flag that lets the framework skip onDraw for this view.
        setWillNotDraw(false);
        this.paint = new Paint();
        // linePaint is configured once here as a white, anti-aliased, dashed 3-pixel stroke with
        // round joins. paint is left at its defaults because onDraw sets its state on every frame.
        this.linePaint = new Paint();
        Paint paint = this.linePaint;
        if (paint == null) {
            Intrinsics.throwUninitializedPropertyAccessException("linePaint");
        }
        paint.setColor(Color.WHITE);
        Paint paint2 = this.linePaint;
        if (paint2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("linePaint");
        }
        paint2.setDither(true);
        Paint paint3 = this.linePaint;
        if (paint3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("linePaint");
        }
        paint3.setAntiAlias(true);
        Paint paint4 = this.linePaint;
        if (paint4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("linePaint");
        }
        paint4.setStrokeWidth(3.0f);
        Paint paint5 = this.linePaint;
        if (paint5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("linePaint");
        }
        paint5.setStyle(Paint.Style.STROKE);
        Paint paint6 = this.linePaint;
        if (paint6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("linePaint");
        }
        paint6.setStrokeJoin(Paint.Join.ROUND);
        Paint paint7 = this.linePaint;
        if (paint7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("linePaint");
        }
        // Dash and gap lengths go through DensityUtils.dp2px, while the 3-pixel stroke width does
        // not.
        paint7.setPathEffect(new DashPathEffect(new float[]{DensityUtils.dp2px(5.0f), DensityUtils.dp2px(3.0f)}, 0.0f));
        setAlphaForView(this, 0.99f);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The bitmaps are recycled before the listener is notified, so onRemove must not use them.
        super.onDetachedFromWindow();
        if (this.mBitmaps != null) {
            Bitmap[] bitmaps = this.mBitmaps;
            if (bitmaps == null) {
                Intrinsics.throwJavaNpe();
            }
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
        if (this.mListener != null) {
            OnGuideRemoveListener onGuideRemoveListener = this.mListener;
            if (onGuideRemoveListener != null) {
                onGuideRemoveListener.onRemove();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // Draws nothing once mStep has passed the last rect or when either array is null. Only the
        // rect length is checked, so the other per-step arrays are indexed as if they were long
        // enough.
        if (this.mRectFs != null && this.mBitmaps != null && this.mStep < mRectFs.length) {
            RectF[] mRectFs = this.mRectFs;
            if (mRectFs == null) {
                Intrinsics.throwJavaNpe();
            }
            RectF rectF = mRectFs[this.mStep];
            Paint paint = this.paint;
            if (paint == null) {
                Intrinsics.throwUninitializedPropertyAccessException("paint");
            }
            paint.setAntiAlias(true);
            Paint paint2 = this.paint;
            if (paint2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("paint");
            }
            paint2.setStyle(Paint.Style.FILL);
            Paint paint3 = this.paint;
            if (paint3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("paint");
            }
            paint3.setColor(this.mMaskColor);
            // The mask is drawn first over the full view size so the hole drawn next has pixels to
            // erase.
            float width = (float) getWidth();
            float height = (float) getHeight();
            Paint paint4 = this.paint;
            if (paint4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("paint");
            }
            canvas.drawRect(0.0f, 0.0f, width, height, paint4);
            Paint paint5 = this.paint;
            if (paint5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("paint");
            }
            // Under DST_OUT only this color's alpha matters; an opaque color clears the hole
            // completely.
            paint5.setColor(Color.BLACK);
            Paint paint6 = this.paint;
            if (paint6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("paint");
            }
            paint6.setXfermode(this.porterDuffXfermode);
            // Example: with mRadius -1 and a rect from top 100 to bottom 180, the radius is 40,
            // which gives a pill shape; with mRadius 0 the corners are square.
            float f = this.mRadius >= ((float) 0) ? this.mRadius : (rectF.bottom - rectF.top) / 2;
            Paint paint7 = this.paint;
            if (paint7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("paint");
            }
            canvas.drawRoundRect(rectF, f, f, paint7);
            Paint paint8 = this.paint;
            if (paint8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("paint");
            }
            // The transfer mode must be cleared here, or the bitmap drawn later with this same
            // paint would erase pixels instead of showing.
            paint8.setXfermode(null);
            if (isShowLine) {
                Paint paint9 = this.linePaint;
                if (paint9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("linePaint");
                }
                // Uses the same rect and radius as the hole, so the dashed line traces its edge.
                canvas.drawRoundRect(rectF, f, f, paint9);
            }
            Bitmap[] bitmaps = this.mBitmaps;
            if (bitmaps == null) {
                Intrinsics.throwJavaNpe();
            }
            Bitmap bitmap = bitmaps[this.mStep];
            int[] iArr = this.mLocations;
            if (iArr == null) {
                Intrinsics.throwJavaNpe();
            }
            int i = iArr[this.mStep];
            int[] iArr2 = this.mXOffsets;
            if (iArr2 == null) {
                Intrinsics.throwJavaNpe();
            }
            int i2 = iArr2[this.mStep];
            int[] iArr3 = this.mYOffsets;
            if (iArr3 == null) {
                Intrinsics.throwJavaNpe();
            }
            int i3 = iArr3[this.mStep];
            // Skips a recycled bitmap, which Canvas cannot draw.
            if (!bitmap.isRecycled()) {
                float centerX;
                float centerY;
                switch (i) {
                    case 0:
                        // RIGHT_BOTTOM: the bitmap's right edge lines up with the hole's right
                        // edge, shifted left by the x offset, and its top sits y offset below the
                        // hole. Example: right 300, bitmap width 120 and x offset 10 give x 170.
                        centerX = (((float) rectF.right) - ((float) bitmap.getWidth())) - ((float) i2);
                        centerY = ((float) rectF.bottom) + ((float) i3);
                        Paint paint10 = this.paint;
                        if (paint10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("paint");
                        }
                        canvas.drawBitmap(bitmap, centerX, centerY, paint10);
                        break;
                    case 1:
                        // LEFT_BOTTOM: the whole bitmap sits left of the hole, with its right edge
                        // at the hole's left edge minus the x offset.
                        centerX = (((float) rectF.left) - ((float) bitmap.getWidth())) - ((float) i2);
                        centerY = ((float) rectF.bottom) + ((float) i3);
                        Paint paint11 = this.paint;
                        if (paint11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("paint");
                        }
                        canvas.drawBitmap(bitmap, centerX, centerY, paint11);
                        break;
                    case 2:
                        // RIGHT_TOP: right-aligned as in case 0, with the bitmap's bottom edge y
                        // offset above the hole's top.
                        centerX = (((float) rectF.right) - ((float) bitmap.getWidth())) - ((float) i2);
                        centerY = (((float) rectF.top) - ((float) bitmap.getHeight())) - ((float) i3);
                        Paint paint12 = this.paint;
                        if (paint12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("paint");
                        }
                        canvas.drawBitmap(bitmap, centerX, centerY, paint12);
                        break;
                    case 3:
                        // LEFT_TOP: left of the hole as in case 1 and above it as in case 2.
                        centerX = (((float) rectF.left) - ((float) bitmap.getWidth())) - ((float) i2);
                        centerY = (((float) rectF.top) - ((float) bitmap.getHeight())) - ((float) i3);
                        Paint paint13 = this.paint;
                        if (paint13 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("paint");
                        }
                        canvas.drawBitmap(bitmap, centerX, centerY, paint13);
                        break;
                    case 4:
                        // CENTER_TOP: horizontally centered on the hole, then shifted left by the
                        // x offset.
                        centerX = getCenterX(rectF, bitmap) - ((float) i2);
                        centerY = (((float) rectF.top) - ((float) bitmap.getHeight())) - ((float) i3);
                        Paint paint14 = this.paint;
                        if (paint14 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("paint");
                        }
                        canvas.drawBitmap(bitmap, centerX, centerY, paint14);
                        break;
                    case 5:
                        // CENTER_BOTTOM: centered as in case 4, with the bitmap placed below the
                        // hole.
                        centerX = getCenterX(rectF, bitmap) - ((float) i2);
                        centerY = ((float) rectF.bottom) + ((float) i3);
                        Paint paint15 = this.paint;
                        if (paint15 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("paint");
                        }
                        canvas.drawBitmap(bitmap, centerX, centerY, paint15);
                        break;
                }
            }
        }
    }

    /**
     * Both branches reduce to left + (rect width - bitmap width) / 2, so the bitmap's center lines
     * up with the rect's center whether the bitmap is wider or narrower. Example: rect 100..300
     * with a 100-wide bitmap gives 150; with a 300-wide bitmap it gives 50.
     */
    private float getCenterX(RectF rectF, Bitmap bitmap) {
        return bitmap.getWidth() >= rectF.right - rectF.left ? ((float) rectF.left) - ((float) (bitmap.getWidth() - (rectF.right - rectF.left)) / 2) : ((float) rectF.left) + ((float) ((rectF.right - rectF.left) - bitmap.getWidth()) / 2);
    }

    private void setAlphaForView(View view, float f) {
        view.setAlpha(f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // While enabled, every event is consumed by the final return true, so touches never reach
        // views underneath.
        if (this.enableHandleTouchEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Removes the view on the tap that ends the last step. With three rects, taps at
                // steps 0 and 1 advance and the tap at step 2 removes it. With a null or empty
                // rect array, the first tap removes it.
                if (this.mRectFs == null || this.mStep >= this.mRectFs.length - 1) {
                    ViewUtils.removeFromParent((View) this);
                } else {
                    this.mStep++;
                    setAlphaForView(this, 0.99f);
                    // invalidate makes onDraw run again for the new step.
                    invalidate();
                }
            }
        } else {
            return super.onTouchEvent(motionEvent);
        }
        return true;
    }

    /**
     * Holds no members; the only instance is the one in the Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }    
}
