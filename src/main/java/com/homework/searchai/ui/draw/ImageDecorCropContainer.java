package com.homework.searchai.ui.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.homework.searchai.ui.draw.base.BubbleGestureHandler;
import com.homework.searchai.ui.draw.base.BubbleLayer;

import java.util.ArrayList;
import java.util.List;

import logger.Callback2;

/**
 * A view laid over the photo to crop: holds the recognised areas as bubbles (in photo
 * coordinates), draws them through its layer with the photo's matrix and reports the index of a
 * tapped bubble to its click callback.
 */
public class ImageDecorCropContainer extends View implements BubbleGestureHandler {

    /** Tells the container how far (px) its screen has moved the photo up. */
    public interface OffsetProvider {
        int getOffset();
    }

    public List<CropBubble> bubbles = new ArrayList<>();
    public BubbleLayer<?, CropBubble> drawHelper;
    /** The photo's matrix, set by the screen that shows the photo; null until then. */
    public Matrix drawableMatrix;
    public OffsetProvider offsetProvider;
    public Callback2 click;
    public int imgScale;
    private float downX;
    private float downY;
    private boolean zoomDetected;
    private final float[] matrixValues = new float[9];

    public ImageDecorCropContainer(Context context) {
        this(context, null);
    }

    public ImageDecorCropContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setImgScale(int imgScale) {
        this.imgScale = imgScale;
    }

    public void setBubbles(List<CropBubble> bubbles) {
        if (bubbles == null) {
            return;
        }
        this.bubbles = bubbles;
        if (drawHelper != null) {
            drawHelper.bubbles = new ArrayList<>(bubbles);
        }
        invalidate();
    }

    @Override
    public Matrix getDrawableMatrix() {
        return drawableMatrix;
    }

    @Override
    public float getScaleX(Matrix matrix) {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * A tap (less than 4 px of movement, no second finger) on a bubble reports its index, one
     * elsewhere reports -1. Never consumes the event, so the photo below still zooms and moves.
     */
    @Override
    public boolean handleClick(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                zoomDetected = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                zoomDetected = true;
                break;
            case MotionEvent.ACTION_UP:
                if (!zoomDetected && drawableMatrix != null && click != null
                        && Math.abs(event.getX() - downX) < 4f && Math.abs(event.getY() - downY) < 4f) {
                    drawableMatrix.getValues(matrixValues);
                    float scale = matrixValues[Matrix.MSCALE_X];
                    int offset = offsetProvider != null ? offsetProvider.getOffset() : 0;
                    float x = (event.getX() - matrixValues[Matrix.MTRANS_X]) / scale;
                    float y = (event.getY() + offset - matrixValues[Matrix.MTRANS_Y]) / scale;
                    int hit = -1;
                    for (int i = 0; i < bubbles.size(); i++) {
                        RectF bounds = bubbles.get(i).getBounds();
                        if (bounds.contains(x, y)) {
                            hit = i;
                        }
                    }
                    click.onResult(hit);
                }
                zoomDetected = false;
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawHelper != null) {
            drawHelper.draw(canvas, canvas.getClipBounds());
        }
    }
}
