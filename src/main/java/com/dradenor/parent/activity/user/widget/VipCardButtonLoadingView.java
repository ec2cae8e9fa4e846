/*
 * TextView that plays a two-stage loading effect. First, a short gradient-shaded stroke runs once
 * around a rounded-rectangle border; then, if a marquee image resource was set, the image slides
 * across the view. The constructor reads styled attributes and calls init, which builds the paint,
 * shader, path objects and optional bitmap. onMeasure turns the measured size into a border path
 * and its length, and startAnimation animates the fields that onDraw reads. All drawing uses
 * coordinates centred on the view, because onDraw first translates the canvas.
 */
package com.dradenor.parent.activity.user.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@SuppressLint({"AppCompatCustomView"})
public class VipCardButtonLoadingView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Set at the end of init; startAnimation does nothing while this is false.
    private boolean isInit;
    // Border-sweep progress from 0 to 1, written by the first animator and read by onDraw.
    private float mAnimatorValue;
    private Rect mDestShapeBlurRect;
    private Path mDst;
    private float mFixedAngle;
    private Matrix mGradientMatrix;
    private int mHeight;
    // Perimeter of the border path, recomputed in onMeasure; onDraw turns progress into distances
    // along it.
    private float mLength;
    private Paint mPaint;
    private Path mPath;
    private PathMeasure mPathMeasure;
    private float[] mRadii;
    private RectF mRoundRectF;
    private Bitmap mShapeBlurBitmap;
    private Rect mSrcShapeBlurRect;
    private SweepGradient mSweepGradient;
    private int mWidth;
    // These defaults apply when the view is built without attributes; otherwise the three-argument
    // constructor overwrites them.
    private int mRadius = 100;
    private int mMarqueeColorStart = -256;
    private int mMarqueeColorEnd = 0;
    private int mMarqueeStrokeWidth = 6;
    // -1 means no image; init, onMeasure, onDraw and the sweep's end listener all check for it.
    // mShapeBlurXPosition below is the image's left edge in centred coordinates.
    private int mMarqueeImage = -1;
    private int mFirstDuration = 1300;
    private int mSecondDuration = 600;
    private int mShapeBlurXPosition = 0;

    public VipCardButtonLoadingView(Context context) {
        this(context, null);
    }

    // Static accessors through which the anonymous listeners in startAnimation read and write
    // private fields.
    public static int getMarqueeImage(VipCardButtonLoadingView view) {
        return view.mMarqueeImage;
    }

    public static int getSecondDuration(VipCardButtonLoadingView view) {
        return view.mSecondDuration;
    }

    public static void setAnimatorValue(VipCardButtonLoadingView view, float f) {
        view.mAnimatorValue = f;
    }

    public static void setShapeBlurXPosition(VipCardButtonLoadingView view, int i) {
        view.mShapeBlurXPosition = i;
    }

    // Must run after the attribute fields are set, because the stroke width, radius, colours and
    // image id are baked into the objects built here.
    public void init(Context context) {
        // Robust hook: when it claims the call, the body is skipped; the other overridden methods
        // open with the same check.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 26180, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mPaint = new Paint(1);
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPaint.setStrokeWidth((float) this.mMarqueeStrokeWidth);
        this.mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The inner blur radius is half the stroke width, e.g. 3 px for the default width of 6.
        this.mPaint.setMaskFilter(new BlurMaskFilter(((float) this.mMarqueeStrokeWidth) * 0.5f, BlurMaskFilter.Blur.INNER));
        this.mPath = new Path();
        this.mRoundRectF = new RectF();
        int i = this.mRadius;
        // Eight values, an x and a y radius for each of the four corners, all equal to mRadius.
        this.mRadii = new float[]{(float) i, (float) i, (float) i, (float) i, (float) i, (float) i, (float) i, (float) i};
        // Centred at the origin, which onDraw's translation places at the view centre. The end
        // colour fills the sweep up to 0.5, blends into the start colour by 0.65, and the start
        // colour fills the rest.
        this.mSweepGradient = new SweepGradient(0.0f, 0.0f, new int[]{this.mMarqueeColorEnd, this.mMarqueeColorStart}, new float[]{0.5f, 0.65f});
        this.mGradientMatrix = new Matrix();
        this.mGradientMatrix.setRotate(this.mFixedAngle, 0.0f, 0.0f);
        this.mSweepGradient.setLocalMatrix(this.mGradientMatrix);
        this.mPaint.setShader(this.mSweepGradient);
        this.mPathMeasure = new PathMeasure();
        this.mDst = new Path();
        if (this.mMarqueeImage != -1) {
            // Decoded once; its full bounds become the source rectangle for every draw.
            this.mShapeBlurBitmap = BitmapFactory.decodeResource(getResources(), this.mMarqueeImage);
            this.mSrcShapeBlurRect = new Rect(0, 0, this.mShapeBlurBitmap.getWidth(), this.mShapeBlurBitmap.getHeight());
            this.mDestShapeBlurRect = new Rect();
        }
        this.isInit = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 26184, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            super.onDraw(canvas);
            // Moves the origin to the view centre so it matches the border path from onMeasure and
            // the gradient centre.
            canvas.translate(((float) this.mWidth) * 0.5f, ((float) this.mHeight) * 0.5f);
            this.mDst.reset();
            // Example: progress 0.5 gives 0.5 * 360 - 72 = 108 degrees, so the gradient turns
            // along with the moving segment.
            this.mFixedAngle = (this.mAnimatorValue * 360.0f) - 72.0f;
            this.mGradientMatrix.setRotate(this.mFixedAngle, 0.0f, 0.0f);
            this.mSweepGradient.setLocalMatrix(this.mGradientMatrix);
            // The visible segment trails the current position by a fifth of the border, shrinking near the end.
            float segmentEnd = this.mLength * this.mAnimatorValue;
            float animatorValue = this.mAnimatorValue;
            // Example with a 500 px perimeter: at 0.5 the segment spans 150..250, and at 0.9 it
            // spans 400..450. At 1.0 both ends meet at 500 and nothing is drawn. At 0.1 the start
            // is -50, which getSegment pins to 0.
            float segmentStart = animatorValue >= 0.8f ? segmentEnd - (this.mLength * (0.2f - Math.abs(animatorValue - 0.8f))) : segmentEnd - (this.mLength * 0.2f);
            this.mPathMeasure.getSegment(segmentStart, segmentEnd, this.mDst, true);
            canvas.drawPath(this.mDst, this.mPaint);
            if (this.mMarqueeImage != -1) {
                // For a 200 by 60 view the image becomes 66 by 60 px; the -30..30 rectangle gives
                // the full height, centred vertically.
                int shapeImageWidth = (int) ((getWidth() * 0.33) + 0.5d);
                int shapeImageHeight = (int) (((double) (((float) getHeight()) * 0.5f)) + 0.5d);
                this.mDestShapeBlurRect.set(this.mShapeBlurXPosition, -shapeImageHeight, this.mShapeBlurXPosition + shapeImageWidth, shapeImageHeight);
                canvas.drawBitmap(this.mShapeBlurBitmap, this.mSrcShapeBlurRect, this.mDestShapeBlurRect, this.mPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 26182, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            this.mWidth = getMeasuredWidth();
            this.mHeight = getMeasuredHeight();
            // The border is inset 1 px inside the centred bounds, e.g. -99,-29 to 99,29 for a 200
            // by 60 view.
            this.mRoundRectF.set((((float) this.mWidth) * -0.5f) + 1.0f, (((float) this.mHeight) * -0.5f) + 1.0f, (((float) this.mWidth) * 0.5f) - 1.0f, (((float) this.mHeight) * 0.5f) - 1.0f);
            this.mPath.reset();
            this.mPath.addRoundRect(this.mRoundRectF, this.mRadii, Path.Direction.CW);
            // The measure is closed, so mLength includes the closing edge.
            this.mPathMeasure.setPath(this.mPath, true);
            this.mLength = this.mPathMeasure.getLength();
            if (this.mMarqueeImage != -1) {
                // In centred coordinates half the width is the right edge, e.g. 100 for a 200 px
                // view, so the image waits just outside the view until the slide starts.
                this.mShapeBlurXPosition = (int) (((double) (((float) this.mWidth) * 0.5f)) + 0.5d);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 26183, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Only refreshes the stored size; the border path and mLength are rebuilt in
            // onMeasure, not here.
            this.mWidth = getMeasuredWidth();
            this.mHeight = getMeasuredHeight();
        }
    }

    public void startAnimation() {
        // Each call builds and schedules its own animator; the sweep runs for mFirstDuration and
        // starts after a 200 ms postDelayed.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26181, new Class[0], Void.TYPE).isSupported && this.isInit) {
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 26185, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        super.onAnimationEnd(animation);
                        VipCardButtonLoadingView vipCardButtonLoadingView = VipCardButtonLoadingView.this;
                        if (VipCardButtonLoadingView.getMarqueeImage(vipCardButtonLoadingView) != -1) {
                            // Slides the marquee image across the button once the border sweep has finished.
                            ValueAnimator animator = ValueAnimator.ofInt(-((int) (((double) (((float) vipCardButtonLoadingView.getWidth()) * 0.5f)) + 0.5d)), vipCardButtonLoadingView.getWidth());
                            animator.setDuration((long) VipCardButtonLoadingView.getSecondDuration(vipCardButtonLoadingView));
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                                public final void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                                    if (!PatchProxy.proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 26186, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                                        // After the last frame the position stays at the end
                                        // value, out of view.
                                        VipCardButtonLoadingView.setShapeBlurXPosition(VipCardButtonLoadingView.this, ((Integer) valueAnimator.getAnimatedValue()).intValue());
                                        VipCardButtonLoadingView.this.invalidate();
                                    }
                                }
                            });
                            animator.start();
                        }
                    }
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (!PatchProxy.proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 26187, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                        Object value = valueAnimator.getAnimatedValue();
                        VipCardButtonLoadingView.setAnimatorValue(VipCardButtonLoadingView.this, ((Float) value).floatValue());
                        VipCardButtonLoadingView.this.invalidate();
                    }
                }
            });
            animator.setDuration((long) this.mFirstDuration);
            postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26188, new Class[0], Void.TYPE).isSupported) {
                        animator.start();
                    }
                }
            }, 200);
        }
    }

    public VipCardButtonLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipCardButtonLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Values are read by their index in this array, and each getter's default matches the
            // field initialiser.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{2130970076, 2130970077, 2130970078, 2130970079, 2130970080, 2130970081, 2130970082});
            this.mRadius = typedArray.getDimensionPixelOffset(6, 100);
            this.mMarqueeColorStart = typedArray.getColor(1, -256);
            this.mMarqueeColorEnd = typedArray.getColor(0, 0);
            this.mMarqueeStrokeWidth = typedArray.getDimensionPixelOffset(5, 6);
            this.mMarqueeImage = typedArray.getResourceId(4, -1);
            this.mFirstDuration = typedArray.getInt(2, 1300);
            this.mSecondDuration = typedArray.getInt(3, 600);
            typedArray.recycle();
        }
        // Every constructor path reaches this call, so the drawing objects exist before the first
        // measure.
        init(context);
    }
}
