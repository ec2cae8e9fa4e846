package com.brivolix.framework.view.touch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import com.brivolix.framework.view.bubble.ImageDecorContainer;

/**
 * An image view that shows its picture through a matrix: it is fitted to a centre region, dragged
 * and pinch-zoomed between a minimum and a maximum scale, moved by code (at once or animated), and
 * hands taps to the bubble container laid over it before it zooms or drags. The draw listener
 * hears of every draw, so the container can follow the picture's matrix.
 */
public class TouchImageView extends AppCompatImageView {

    /** Told after each draw, with the view, so overlays can follow its matrix. */
    public interface OnDrawListener {
        void onDraw(TouchImageView touchImageView);
    }

    private final Matrix mCurMatrix = new Matrix();
    private final float[] mMatrixValues = new float[9];
    private float mMinScale = 1.0f;
    private float mMaxScale = 5.0f;
    private float mDefaultTranslateY;
    private int mOffTopHeight;
    private int mOffBottomHeight;
    private boolean mDoubleClickDisabled;
    private RectF mCenterRegion;
    private Bitmap mBitmap;
    private OnDrawListener mOnDrawListener;
    private ImageDecorContainer mDecorContainer;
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
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScaleDetector.isInProgress() || mBitmap == null) {
                    return false;
                }
                mCurMatrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(mCurMatrix);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap zooms a zoomed picture back to its first fit, unless it is turned off.
                if (mDoubleClickDisabled || mBitmap == null || getCurrentScale() <= mMinScale) {
                    return false;
                }
                resetMinSize();
                center(true, true);
                setImageMatrix(mCurMatrix);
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
        });
    }

    public void setOnDrawListener(OnDrawListener onDrawListener) {
        mOnDrawListener = onDrawListener;
    }

    /** The bubble container over the picture; it sees each touch first. */
    public void setImageDectorContainer(ImageDecorContainer container) {
        mDecorContainer = container;
    }

    public void setDoubleClickDisable(boolean disabled) {
        mDoubleClickDisabled = disabled;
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

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    /**
     * Shows the bitmap (or the current one when null) scaled to the centre region's width less the
     * padding on both sides, or to its height when that is larger, centred across and at the top;
     * that scale is the minimum and maxScaleRate times it the maximum.
     */
    public void showBitmapCenterCropForMany(Bitmap bitmap, int padding, float maxScaleRate) {
        if (bitmap != null && bitmap != mBitmap) {
            setImageBitmap(bitmap);
        }
        if (mBitmap == null || mCenterRegion == null) {
            return;
        }
        float minScale = (mCenterRegion.width() - 2 * padding) / mBitmap.getWidth();
        float heightScale = mCenterRegion.height() / mBitmap.getHeight();
        float scale = Math.max(minScale, heightScale);
        mMinScale = minScale;
        mMaxScale = minScale * maxScaleRate;
        mCurMatrix.setScale(scale, scale);
        mDefaultTranslateY = 0f;
        center(true, false);
        setImageMatrix(mCurMatrix);
    }

    /** Moves the picture and keeps the vertical move as its default place. */
    public void translateDefault(float x, float y) {
        mDefaultTranslateY = y;
        translate(x, y);
    }

    public void translate(float x, float y) {
        mCurMatrix.postTranslate(x, y);
        setImageMatrix(mCurMatrix);
    }

    /**
     * Moves the picture by dx, dy over 300 ms; while a move runs, the running one is returned and
     * this one dropped.
     */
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

    /** Back to the minimum scale, with no move. */
    public void resetMinSize() {
        if (getCurrentScale() != mMinScale) {
            mCurMatrix.setScale(mMinScale, mMinScale);
            setImageMatrix(mCurMatrix);
        }
    }

    public Matrix getCurMatrix() {
        return mCurMatrix;
    }

    /** The picture's bounds in view coordinates under the current matrix. */
    public RectF getCurrentRect() {
        Drawable drawable = getDrawable();
        RectF rect = drawable == null ? new RectF()
                : new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mCurMatrix.mapRect(rect);
        return rect;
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

    public float getDefaultTranslateY() {
        return mDefaultTranslateY;
    }

    /** Centres the picture across the view and/or down the space between the top and bottom offsets. */
    private void center(boolean horizontal, boolean vertical) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            post(() -> {
                if (getWidth() > 0 && getHeight() > 0) {
                    center(horizontal, vertical);
                    setImageMatrix(mCurMatrix);
                }
            });
            return;
        }
        RectF rect = getCurrentRect();
        float dx = 0f;
        float dy = 0f;
        if (horizontal && rect.width() < getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        }
        if (vertical) {
            float bottom = mOffBottomHeight > 0 ? mOffBottomHeight : getHeight();
            float space = bottom - mOffTopHeight;
            if (rect.height() < space) {
                dy = mOffTopHeight + (space - rect.height()) / 2 - rect.top;
            }
        }
        mCurMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        // The bubbles over the picture take their taps before the picture moves.
        if (mDecorContainer != null && mDecorContainer.handleClick(event)) {
            return true;
        }
        mScaleDetector.onTouchEvent(event);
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
