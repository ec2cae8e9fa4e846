/*
 * Draws a horizontal progress strip from two drawables taken from XML attributes. The constructor
 * renders each drawable once into a bitmap of the configured strip width and height. onDraw paints
 * the background bitmap at full width, then paints the foreground bitmap only up to the fraction
 * mProgress / mMaxProgress, inside a rounded clip. setProgress stores the value and invalidates
 * the view, so each new value shows on the next draw. The strip is centred vertically in the view
 * and starts at its left edge.
 */
package com.dradenor.parent.activity.practice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.R;

/**
 * 条状进度条
 */
public final class StripeProgressBar extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Denominator for the fill fraction; nothing in this class assigns it, so the fill is always
     * progress / 100.
     */
    private int mMaxProgress = 100;

    private int mProgress;

    private int mProgressWidth;

    private int mProgressHeight;

    private int mProgressRadius;

    private Bitmap mProgressBackground;

    private Bitmap mProgressImage;

    private final Paint mPaint = new Paint();

    private final Path mClipPath = new Path();

    private final RectF mRect = new RectF();

    private final Rect mProgressSrcRect = new Rect();

    private final RectF mProgressDstRect = new RectF();

    public StripeProgressBar(Context context) {
        this(context, null, 0);
    }

    public StripeProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StripeProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StripeProgressBar);

        // Sizes are read before the drawables because drawableToBitmap needs them;
        // Bitmap.createBitmap rejects a zero width or height, so both must be set whenever a
        // drawable attribute is present.
        mProgressWidth = (int) typedArray.getDimension(5, 0);
        mProgressHeight = (int) typedArray.getDimension(1, 0);
        mProgressRadius = (int) typedArray.getDimension(4, 0);
        Drawable progressBackground = typedArray.getDrawable(0);
        if (progressBackground != null) {
            mProgressBackground = drawableToBitmap(progressBackground, mProgressWidth, mProgressHeight);
        }

        Drawable progressImg = typedArray.getDrawable(2);
        if (progressImg != null) {
            mProgressImage = drawableToBitmap(progressImg, mProgressWidth, mProgressHeight);
        }
    }

    /**
     * Rasterises a drawable at a fixed w by h size. An opaque drawable gets RGB_565, while a
     * translucent or null one gets ARGB_8888 so alpha is kept. A null drawable yields an empty
     * bitmap of that size.
     */
    private Bitmap drawableToBitmap(Drawable drawable, int w, int h) {
        // When an installed patch supports this call, its result replaces the method body; the
        // same early-return check guards the other methods.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{drawable, new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, 21111, new Class[]{Drawable.class, int.class, int.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // 取 drawable 的颜色格式
        Bitmap.Config config = (drawable == null || drawable.getOpacity() != PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        //把drawable内容画到画布中
        if (drawable != null) {
            // Bounds must be set before draw, or the drawable paints into its previous or empty
            // bounds instead of filling the bitmap.
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
        return bitmap;
    }


    // 设置进度
    public final void setProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 21112, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Not clamped here; the value is only read in onDraw, where it is scaled against
        // mMaxProgress.
        mProgress = progress;

        // Schedules onDraw so the new fill width appears.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 21113, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Without a configured size there is no strip to place, so nothing is drawn.
        if (mProgressWidth == 0 || mProgressHeight == 0) {
            return;
        }

        // 绘制背景
        if (mProgressBackground != null && canvas != null) {
            // Drawn before the clip is applied so the background keeps its full width; the top is
            // centred, e.g. a view height of 100 and a strip height of 20 give y = 40.
            canvas.drawBitmap(mProgressBackground, 0, (getHeight() - mProgressHeight) / 2f, mPaint);
        }

        // 计算进度条裁剪路径
        mRect.set(0, (getHeight() - mProgressHeight) / 2f, mProgress / (float) mMaxProgress * mProgressWidth, (getHeight() + mProgressHeight) / 2f);
        // Reset drops the previous draw's shape before the current one is added. The rounded rect
        // ends at the fill width, e.g. progress 40 of 100 on a 300 px strip clips x to 0..120, so
        // the corners round the leading edge too.
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mProgressRadius, mProgressRadius, Path.Direction.CW);
        if (canvas != null) {
            // The clip stays in force for the rest of this draw, which cuts the progress bitmap
            // below to the rounded shape.
            canvas.clipPath(mClipPath);
        }

        // 绘制进度
        if (mProgressImage != null) {
            // The source rect uses the bitmap's own coordinates, while the destination is centred
            // in the view.
            mProgressSrcRect.set(0, 0, (int)(mProgress / (float) mMaxProgress * mProgressWidth), mProgressHeight);
            // The destination keeps the float width while the source was truncated to int, e.g.
            // 40/100 of 301 gives source 120 and destination 120.4, so the slice is scaled very
            // slightly.
            mProgressDstRect.set(0, (getHeight() - mProgressHeight) / 2f, mProgress / (float) mMaxProgress * mProgressWidth, (getHeight() + mProgressHeight) / 2f);
            if (canvas != null) {
                canvas.drawBitmap(mProgressImage, mProgressSrcRect, mProgressDstRect, mPaint);
            }
        }
    }

}
