package com.brivolix.framework.view.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A view laid over a picture: holds the bubbles (in picture coordinates), draws them through its
 * bubble renderer with the picture's matrix, and reports taps on them to iClick.
 */
public abstract class BaseImageDecorContainer<T extends BaseBubble> extends View implements ImageDecorContainer {
    public List<T> mBubbles = new ArrayList<>();
    public BubbleRenderer<?, T> mDrawHelper;
    /** The picture's matrix, set by the screen that shows the picture; null until then. */
    public Matrix mDrawableMatrix;
    /** The picture's bounds, passed on to the draw helper. */
    public Rect mDrawableBound;
    public MotionEvent mEvDown;
    public MotionEvent mEvUp;
    public float lastX;
    public float lastY;
    /** Set by a second finger; cancels the tap of the running gesture. */
    public boolean mIsZoomDetected;
    /** Told the tapped bubble's arrowDirection, or -1 for a tap on no bubble. */
    public ResultCallback<Integer> iClick;
    public int imgScale;
    private final float[] matrixValues = new float[9];

    public BaseImageDecorContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init() {
        setWillNotDraw(false);
    }

    public void setClick(ResultCallback<Integer> click) {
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
            mDrawHelper.getBubbles().clear();
            mDrawHelper.getBubbles().addAll(bubbles);
        }
        invalidate();
    }

    /** Follows the picture view: its matrix, its picture's bounds; redraws the bubbles over it. */
    public void setMatrixAndBounds(Matrix matrix, Rect bounds, int viewWidth) {
        mDrawableMatrix = matrix;
        mDrawableBound = bounds;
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
        RectF rect = new RectF(bubble.getBounds());
        rect.inset(-10f, -10f);
        return rect.contains(x, y);
    }

    /** Whether the point lies in the area the path encloses. */
    public static boolean checkTouchPath(Path path, int x, int y) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Region region = new Region();
        region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
        return region.contains(x, y);
    }

    /** Subclasses take the taps meant for their bubbles; this base takes none. */
    @Override
    public boolean handleClick(MotionEvent motionEvent) {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDrawHelper == null) {
            return;
        }
        int saveCount = canvas.save();
        if (mDrawableMatrix != null) {
            canvas.concat(mDrawableMatrix);
        }
        mDrawHelper.draw(canvas, mDrawableBound);
        canvas.restoreToCount(saveCount);
    }
}
