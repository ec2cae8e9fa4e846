/*
 * Draws an animated scanning grid. While scanning, a grid bitmap tiled across the width moves up
 * and down between two margins, one step per frame. startScan resets the sweep and triggers
 * drawing. Each onDraw draws the grid, moves it by mSpeed pixels, reverses at either end and
 * schedules the next frame 2 ms later, until stopScan clears isScan. setAllParams rotates and
 * shifts the whole drawing through mMatrix and picks the margin mOffset from the offsets and the
 * angle.
 */
package com.dradenor.parent.activity.upload.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dimenUtils.DensityUtils;

public class ScanLayout extends View {
    /**
     * Same value that init gives mSpeed: the pixels the grid moves per frame.
     */
    public static final int DEF_SPEED = 20;
    /**
     * Same value that onDraw passes to postInvalidateDelayed, in milliseconds between frames.
     */
    public static final long DELAY_TIME = 2;
    /**
     * orientation value while mScanHeight grows, which moves the grid up the view.
     */
    public static final int DOWN_TO_UP = 0;
    /**
     * orientation value while mScanHeight shrinks, which moves the grid back down.
     */
    public static final int UP_TO_DOWN = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint mAreaPaint;
    private Bitmap mGridBitmap;
    private boolean isScan;
    private Paint mLinePaint;
    /**
     * Rotations and translations build up here across calls and are applied to the whole canvas in
     * onDraw; nothing resets the matrix.
     */
    private Matrix mMatrix = new Matrix();
    /**
     * Margin kept clear at the top and bottom of the sweep; it stays 0 until setAllParams sets it.
     */
    private int mOffset;
    /**
     * Distance the grid has risen from its lowest position, kept between 0 and the height minus
     * twice mOffset.
     */
    private int mScanHeight;
    private int mSpeed;
    /**
     * Either 0 or 1, matching DOWN_TO_UP and UP_TO_DOWN.
     */
    private int orientation = 0;

    public ScanLayout(Context context) {
        this(context, null);
    }

    public ScanLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25563, new Class[0], Void.TYPE).isSupported) {
            this.mAreaPaint = new Paint();
            this.mAreaPaint.setColor(Color.BLACK);
            // Alpha 127 out of 255 makes the black fill roughly half transparent.
            this.mAreaPaint.setAlpha(127);
            this.mAreaPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            this.mLinePaint = new Paint();
            this.mLinePaint.setColor(-16749313);
            try {
                this.mLinePaint.setStyle(Paint.Style.STROKE);
            } catch (Throwable unused) {
            }
            this.mLinePaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 1.0f));
            // If decoding fails the bitmap is null, and onDraw then skips the grid but still steps
            // the sweep.
            this.mGridBitmap = BitmapFactory.decodeResource(getResources(), 2131232911);
            this.mSpeed = 20;
        }
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 25564, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // The larger of the two packed measure specs is passed for both width and height.
            int max = Math.max(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(max, max);
        }
    }

    public void startScan() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25566, new Class[0], Void.TYPE).isSupported) {
            // Each start begins at the lowest position. orientation keeps its old value, but if it
            // is still 1, the first frame turns it back to 0 at the bottom.
            this.mScanHeight = 0;
            this.isScan = true;
            invalidate();
        }
    }

    public void stopScan() {
        // Only clears the flag; the next onDraw then draws no grid and posts no further frame,
        // which ends the loop.
        this.isScan = false;
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        // Nothing is drawn in the layout editor.
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 25565, new Class[]{Canvas.class}, Void.TYPE).isSupported && !isInEditMode()) {
            canvas.save();
            if (this.mMatrix != null) {
                // Applies the accumulated rotation and shift; save and restore keep this from
                // affecting later drawing on the canvas.
                canvas.concat(this.mMatrix);
            }
            super.onDraw(canvas);
            if (this.isScan) {
                int width = getWidth();
                int height = getHeight();
                // Top of the grid: with height 1000 and mOffset 100, it goes from 900 at
                // mScanHeight 0 up to 100 at mScanHeight 800.
                int i = (height - this.mOffset) - this.mScanHeight;
                Bitmap bitmap = this.mGridBitmap;
                if (bitmap != null) {
                    int width2 = bitmap.getWidth();
                    int i2 = 0;
                    // Tiles copies side by side from x 0 until the width is covered; the last copy
                    // may run past the right edge.
                    while (i2 < width) {
                        canvas.drawBitmap(this.mGridBitmap, (float) i2, (float) i, (Paint) null);
                        i2 += width2;
                    }
                }
                // With height 1000, mOffset 100 and speed 20, mScanHeight climbs to 820, is
                // clamped to 800 and orientation turns to 1.
                if (this.orientation == 0) {
                    this.mScanHeight += this.mSpeed;
                    int i3 = this.mScanHeight;
                    int i4 = this.mOffset;
                    if (i3 > height - (i4 * 2)) {
                        this.orientation = 1;
                        this.mScanHeight = height - (i4 * 2);
                    }
                }
                // This is not an else, so in the frame that turns at the top the same pass already
                // subtracts, and 800 becomes 780 before the next draw.
                if (this.orientation == 1) {
                    this.mScanHeight -= this.mSpeed;
                    if (this.mScanHeight <= 0) {
                        this.orientation = 0;
                        this.mScanHeight = 0;
                    }
                }
                // Keeps the loop going only while isScan stays true.
                postInvalidateDelayed(2);
            }
            canvas.restore();
        }
    }

    private void setTranslate(int x, int y) {
        if (!PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 25568, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            this.mMatrix.postTranslate((float) x, (float) y);
        }
    }

    private void setOffset(int offset) {
        this.mOffset = offset;
    }

    public void setRotate(int angel) {
        // An angle of 0 adds nothing. Otherwise the turn is about the view's current centre, so if
        // this is called before layout, when width and height are 0, the pivot is the top-left
        // corner.
        if (!PatchProxy.proxy(new Object[]{new Integer(angel)}, this, changeQuickRedirect, false, 25569, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && angel != 0) {
            this.mMatrix.postRotate((float) angel, (float) (getWidth() / 2), (float) (getHeight() / 2));
        }
    }

    public void setAllParams(int angel, int offsetX, int offsetY) {
        if (!PatchProxy.proxy(new Object[]{new Integer(angel), new Integer(offsetX), new Integer(offsetY)}, this, changeQuickRedirect, false, 25567, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            setRotate(angel);
            // Shifts the drawing back by the offsets, added on top of any earlier calls like the
            // rotation.
            setTranslate(-offsetX, -offsetY);
            // For 0 or 180 degrees, a positive offsetX gives a margin of 0 and a positive offsetY
            // gives offsetY; other angles swap this, so 90 degrees with offsetX 30 gives 30.
            // offsetX is checked first, and with neither positive mOffset keeps its value.
            if (offsetX > 0) {
                if (angel == 0 || angel == 180) {
                    setOffset(0);
                } else {
                    setOffset(offsetX);
                }
            } else if (offsetY > 0) {
                if (angel == 0 || angel == 180) {
                    setOffset(offsetY);
                } else {
                    setOffset(0);
                }
            }
        }
    }

    public int getSpeed() {
        return this.mSpeed;
    }

    public void setSpeed(int mSpeed2) {
        // No range check is made; a speed of 0 keeps the grid still while frames are still posted.
        this.mSpeed = mSpeed2;
    }

    public boolean isScan() {
        return this.isScan;
    }
}
