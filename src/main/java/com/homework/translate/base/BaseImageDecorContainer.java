package com.homework.translate.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import logger.Callback2;

/**
 * A view laid over the translated picture: holds the bubbles (in picture coordinates), draws them
 * through its draw helper with the picture's matrix, and reports taps on them to iClick.
 */
public abstract class BaseImageDecorContainer<T extends BaseBubble> extends View implements BaseImageDecorContainer2 {
    public List<T> mBubbles = new ArrayList<>();
    public BubbleRenderer<?, T> mDrawHelper;
    /** The picture's matrix, set by the screen that shows the picture; null until then. */
    public Matrix mDrawableMatrix;
    public MotionEvent mEvDown;
    public MotionEvent mEvUp;
    public float lastX;
    public float lastY;
    /** Set by a second finger; cancels the tap of the running gesture. */
    public boolean mIsZoomDetected;
    public Callback2 iClick;
    public int imgScale;
    private final float[] matrixValues = new float[9];

    public BaseImageDecorContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init() {
        setWillNotDraw(false);
    }

    public void setClick(Callback2 click) {
        this.iClick = click;
    }

    public void setImgScale(int imgScale) {
        this.imgScale = imgScale;
    }

    public void setBubbles(List<T> bubbles) {
        if (bubbles == null) {
            return;
        }
        mBubbles = bubbles;
        if (mDrawHelper != null) {
            mDrawHelper.setItems(bubbles);
        }
        invalidate();
    }

    /** Follows the picture view: takes its matrix and redraws the bubbles over the picture. */
    public void setMatrixAndBounds(Matrix matrix, Rect bounds, int viewWidth) {
        mDrawableMatrix = matrix;
        invalidate();
    }

    @Override
    public Matrix getDrawableMatrix() {
        return mDrawableMatrix;
    }

    @Override
    public float getScaleX(Matrix matrix) {
        return getMatrixValue(matrix, Matrix.MSCALE_X);
    }

    public float getScaleY(Matrix matrix) {
        return getMatrixValue(matrix, Matrix.MSCALE_Y);
    }

    public float getTranslationX(Matrix matrix) {
        return getMatrixValue(matrix, Matrix.MTRANS_X);
    }

    public float getTranslationY(Matrix matrix) {
        return getMatrixValue(matrix, Matrix.MTRANS_Y);
    }

    private float getMatrixValue(Matrix matrix, int index) {
        matrix.getValues(matrixValues);
        return matrixValues[index];
    }

    /** Whether the point lies in the bubble's bounds widened by 10 on each side. */
    public boolean checkTouchBubble(T bubble, float x, float y) {
        RectF rect = new RectF(bubble.bounds);
        rect.inset(-10f, -10f);
        return rect.contains(x, y);
    }

    /** Whether the point lies in the area the path encloses. */
    public boolean checkTouchPath(Path path, int x, int y) {
        return com.brivolix.framework.view.bubble.BaseImageDecorContainer.checkTouchPath(path, x, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDrawHelper != null) {
            mDrawHelper.draw(canvas, canvas.getClipBounds());
        }
    }
}
