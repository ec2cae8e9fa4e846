package com.dradenor.parent.activity.photo.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The result pages' picture view: it shows its bitmap through a matrix, fitted to the view
 * (scale type 0) or to its width (scale type 1), dragged and pinch-zoomed between the fitted
 * scale and a maximum, turned by quarter turns, and moved by code. Single taps, scale changes
 * and draws are handed to listeners, so the overlays over the picture follow its matrix.
 */
public class TouchImageView extends AppCompatImageView {

    public interface OnDrawListener {
        void onDraw(TouchImageView view);
    }

    public interface OnSingleTabListener {
        void onSingleTab(MotionEvent event);
    }

    /** Told of a long press on the picture, once long presses are enabled. */
    public interface onLongPress {
        void onLongpress(MotionEvent event);
    }

    public interface OnBitmapScaleChangedListener {
        /** isZoomOut: the picture is now larger than its fitted size; rect: its bounds in the view. */
        void onScaleChanged(boolean isZoomOut, RectF rect);

        /** The picture was dragged; rect: its bounds in the view. */
        default void onImageMove(RectF rect) {
        }
    }

    /** The result pages' name for the same listener. */
    public interface TouchImageListener extends OnBitmapScaleChangedListener {
    }

    private static final float MAX_SCALE_RATE = 4.0f;

    private final Matrix mCurMatrix = new Matrix();
    private final Matrix mResetMatrix = new Matrix();
    private final float[] mMatrixValues = new float[9];
    private float mMinScale = 1.0f;
    private float mMaxScale = MAX_SCALE_RATE;
    private int mScaleType;
    private int mOffTopHeight;
    private int mOffBottomHeight;
    private boolean mDoubleClickDisabled;
    private boolean mZoomDisabled;
    private RectF mCenterRegion;
    private Bitmap mBitmap;
    private OnDrawListener mOnDrawListener;
    private OnSingleTabListener mOnSingleTabListener;
    private onLongPress mOnLongPressListener;
    private boolean mLongPressEnabled;
    private OnBitmapScaleChangedListener mOnBitmapScaleChangedListener;
    private AnimatorSet mTransAnimSet = new AnimatorSet();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnSingleTabListener != null) {
                    mOnSingleTabListener.onSingleTab(e);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mLongPressEnabled && mOnLongPressListener != null) {
                    mOnLongPressListener.onLongpress(e);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScaleDetector.isInProgress() || mBitmap == null) {
                    return false;
                }
                mCurMatrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(mCurMatrix);
                if (mOnBitmapScaleChangedListener != null) {
                    mOnBitmapScaleChangedListener.onImageMove(getCurrentRect());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mDoubleClickDisabled || mZoomDisabled || mBitmap == null) {
                    return false;
                }
                // A zoomed picture goes back to its fit; a fitted one doubles about the tap.
                if (getCurrentScale() > mMinScale) {
                    resetZoom();
                } else {
                    float factor = Math.min(2f, mMaxScale / mMinScale);
                    mCurMatrix.postScale(factor, factor, e.getX(), e.getY());
                    setImageMatrix(mCurMatrix);
                    notifyScaleChanged();
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = getCurrentScale();
                float target = Math.max(mMinScale, Math.min(mMaxScale, current * detector.getScaleFactor()));
                if (current == 0f || target == current) {
                    return true;
                }
                float factor = target / current;
                mCurMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mCurMatrix);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                notifyScaleChanged();
            }
        });
    }

    public void setOnDrawListener(OnDrawListener onDrawListener) {
        mOnDrawListener = onDrawListener;
    }

    public void setOnSingleTabListener(OnSingleTabListener listener) {
        mOnSingleTabListener = listener;
    }

    public void setOnLongPressTabListener(onLongPress listener) {
        mOnLongPressListener = listener;
    }

    public void setLongpressEnable(boolean enabled) {
        mLongPressEnabled = enabled;
    }

    public void setOnBitmapScalChangedListener(OnBitmapScaleChangedListener listener) {
        mOnBitmapScaleChangedListener = listener;
    }

    public void setDoubleClickDisable(boolean disabled) {
        mDoubleClickDisabled = disabled;
    }

    public void setIsZoomDisabled(boolean disabled) {
        mZoomDisabled = disabled;
    }

    /** 0 fits the whole picture in the view; 1 fits its width, top-aligned. */
    public void setImageScaleType(int type) {
        mScaleType = type;
    }

    public void setOffTopHeight(int offTopHeight) {
        mOffTopHeight = offTopHeight;
    }

    public void setOffBottomHeight(int offBottomHeight) {
        mOffBottomHeight = offBottomHeight;
    }

    public void setCenterRegion(RectF rect) {
        mCenterRegion = rect;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    /** Shows the bitmap fitted by the scale type and keeps that fit as the reset matrix. */
    public void showBitmapFitCenter(Bitmap bitmap) {
        if (bitmap != null && bitmap != mBitmap) {
            setImageBitmap(bitmap);
        }
        if (mBitmap == null) {
            return;
        }
        if (getWidth() <= 0 || getHeight() <= 0) {
            post(() -> {
                if (getWidth() > 0 && getHeight() > 0) {
                    showBitmapFitCenter(null);
                }
            });
            return;
        }
        RectF region = region();
        float widthScale = region.width() / mBitmap.getWidth();
        float heightScale = region.height() / mBitmap.getHeight();
        float scale = mScaleType == 1 ? widthScale : Math.min(widthScale, heightScale);
        fit(scale, region, mScaleType != 1);
    }

    /**
     * Shows the bitmap scaled to the region's width less the padding on both sides, or to its
     * height when that is larger, centred across and at the top; maxScaleRate times that scale is
     * the maximum.
     */
    public void showBitmapCenterCropForMany(Bitmap bitmap, int padding, float maxScaleRate) {
        if (bitmap != null && bitmap != mBitmap) {
            setImageBitmap(bitmap);
        }
        if (mBitmap == null) {
            return;
        }
        RectF region = region();
        float scale = Math.max((region.width() - 2 * padding) / mBitmap.getWidth(),
                region.height() / mBitmap.getHeight());
        fit(scale, region, false);
        mMaxScale = scale * maxScaleRate;
    }

    private RectF region() {
        if (mCenterRegion != null && mCenterRegion.width() > 0 && mCenterRegion.height() > 0) {
            return mCenterRegion;
        }
        float bottom = mOffBottomHeight > 0 ? getHeight() - mOffBottomHeight : getHeight();
        return new RectF(0, mOffTopHeight, getWidth(), Math.max(mOffTopHeight + 1, bottom));
    }

    private void fit(float scale, RectF region, boolean centreVertically) {
        mMinScale = scale;
        mMaxScale = scale * MAX_SCALE_RATE;
        float dx = region.left + (region.width() - mBitmap.getWidth() * scale) / 2;
        float dy = region.top;
        if (centreVertically) {
            dy += Math.max(0f, (region.height() - mBitmap.getHeight() * scale) / 2);
        }
        mCurMatrix.setScale(scale, scale);
        mCurMatrix.postTranslate(dx, dy);
        mResetMatrix.set(mCurMatrix);
        setImageMatrix(mCurMatrix);
    }

    /** Fits the shown bitmap again, dropping any zoom or drag. */
    public void fitToScreen() {
        showBitmapFitCenter(null);
    }

    /** The fitted matrix, before any zoom or drag. */
    public Matrix getResetMatrix() {
        return new Matrix(mResetMatrix);
    }

    /** Back to the fitted matrix. */
    public void resetZoom() {
        mCurMatrix.set(mResetMatrix);
        setImageMatrix(mCurMatrix);
        notifyScaleChanged();
    }

    /** Turns the shown picture by the angle (a multiple of 90) and fits it again. */
    public void rotate(int angle) {
        if (mBitmap == null || angle % 360 == 0) {
            return;
        }
        Matrix rotation = new Matrix();
        rotation.postRotate(angle);
        setImageBitmap(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), rotation, true));
        showBitmapFitCenter(null);
    }

    public void rotateBitmap(int angle) {
        rotate(angle);
    }

    public void translate(float x, float y) {
        mCurMatrix.postTranslate(x, y);
        setImageMatrix(mCurMatrix);
    }

    /** Moves the picture by dx, dy over 300 ms; while a move runs, that one is returned. */
    public AnimatorSet translateAnim(final float dx, final float dy) {
        if (mTransAnimSet.isRunning()) {
            return mTransAnimSet;
        }
        final Matrix start = new Matrix(mCurMatrix);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            mCurMatrix.set(start);
            mCurMatrix.postTranslate(dx * fraction, dy * fraction);
            setImageMatrix(mCurMatrix);
        });
        mTransAnimSet = new AnimatorSet();
        mTransAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mCurMatrix.set(start);
                mCurMatrix.postTranslate(dx, dy);
                setImageMatrix(mCurMatrix);
            }
        });
        mTransAnimSet.setDuration(300);
        mTransAnimSet.play(animator);
        mTransAnimSet.start();
        return mTransAnimSet;
    }

    /** Bottom of the room left above the answer dialog that covers the picture; 0 while none does. */
    public int dialogBottom;

    public void showBitmapSmooth(float scale, float transX, float transY) {
        showBitmapSmooth(scale, transX, transY, 300);
    }

    /** Animates the picture to the given scale and translation over the duration (ms). */
    public void showBitmapSmooth(float scale, float transX, float transY, long duration) {
        mTransAnimSet.cancel();
        final Matrix start = new Matrix(mCurMatrix);
        final float[] from = new float[9];
        start.getValues(from);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            float s = from[Matrix.MSCALE_X] + (scale - from[Matrix.MSCALE_X]) * f;
            mCurMatrix.setScale(s, s);
            mCurMatrix.postTranslate(from[Matrix.MTRANS_X] + (transX - from[Matrix.MTRANS_X]) * f,
                    from[Matrix.MTRANS_Y] + (transY - from[Matrix.MTRANS_Y]) * f);
            setImageMatrix(mCurMatrix);
        });
        mTransAnimSet = new AnimatorSet();
        mTransAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                notifyScaleChanged();
            }
        });
        mTransAnimSet.setDuration(duration);
        mTransAnimSet.play(animator);
        mTransAnimSet.start();
    }

    public Matrix getCurMatrix() {
        return mCurMatrix;
    }

    /** The picture's bounds in view coordinates under the current matrix. */
    public RectF getCurrentRect() {
        RectF rect = mBitmap == null ? new RectF() : new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mCurMatrix.mapRect(rect);
        return rect;
    }

    /** The result page's name for the picture's current bounds. */
    public RectF getTmpRect() {
        return getCurrentRect();
    }

    public float getCurrentTransX() {
        mCurMatrix.getValues(mMatrixValues);
        return mMatrixValues[Matrix.MTRANS_X];
    }

    public float getCurrentTransY() {
        mCurMatrix.getValues(mMatrixValues);
        return mMatrixValues[Matrix.MTRANS_Y];
    }

    public float getCurrentScale() {
        mCurMatrix.getValues(mMatrixValues);
        return Math.abs(mMatrixValues[Matrix.MSCALE_X]);
    }

    public float getMinScale() {
        return mMinScale;
    }

    private void notifyScaleChanged() {
        if (mOnBitmapScaleChangedListener != null) {
            mOnBitmapScaleChangedListener.onScaleChanged(getCurrentScale() > mMinScale, getCurrentRect());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        if (!mZoomDisabled) {
            mScaleDetector.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mOnDrawListener != null) {
            mOnDrawListener.onDraw(this);
        }
    }
}
