/*
 * Keeps the frame in view coordinates in cropRect and the shown picture's on-screen bounds in
 * maxRect; the page sets both before touches arrive. handleTouchEvent picks on down which edges a
 * touch grabs and moves them on each move. On up it maps the frame back through the inverse of the
 * image matrix. The listener first hears a start carrying the frame before its first change, then
 * state 0 while a drag runs and 2 when it ends.
 */
package com.dradenor.parent.whole.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Crop frame over the whole-page picture: SearchResultTouchImageView hands it the touches, it moves the
 * frame or one of its edges and tells the page the cropped part in picture coordinates.
 */
public class SimplePhotoCropView extends View {

    public interface CropListener {
    }

    public interface OnCropListener extends CropListener {
        void onCropEnd(RectF rect);

        void onCropStart(RectF rect);

        void onTouchStateChanged(int state);
    }

    private final RectF cropRect = new RectF();
    /**
     * Empty until setMaxRectFAndMatrix; while it is empty the frame is not kept inside the
     * picture.
     */
    private final RectF maxRect = new RectF();
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 24dp: both the grab distance around each edge and the smallest width and height a resized
     * frame keeps.
     */
    private final float touchSlop;
    private OnCropListener listener;
    /**
     * Bits from edgesAt for the current touch; 0 when the touch started away from the frame.
     */
    private int dragEdges;
    private boolean moved;
    private float lastX, lastY;

    public SimplePhotoCropView(Context context) {
        this(context, null);
    }

    public SimplePhotoCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = 24 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void setOnCropListener(OnCropListener listener) {
        this.listener = listener;
    }

    public void initDefaultRect(RectF rect) {
        cropRect.set(rect);
        invalidate();
    }

    /**
     * Maps the drawable's bounds through the image matrix to get where the picture lies on screen;
     * a null argument leaves both fields unchanged.
     */
    public void setMaxRectFAndMatrix(Rect drawableRect, Matrix imageMatrix) {
        if (drawableRect == null || imageMatrix == null) {
            return;
        }
        matrix.set(imageMatrix);
        maxRect.set(drawableRect);
        matrix.mapRect(maxRect);
    }

    /** Takes a touch that starts on the frame; returns whether the frame holds it. */
    public boolean handleTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragEdges = edgesAt(x, y);
                moved = false;
                lastX = x;
                lastY = y;
                // Returning false leaves a touch off the frame to the caller.
                return dragEdges != 0;
            case MotionEvent.ACTION_MOVE:
                if (dragEdges == 0) {
                    return false;
                }
                // The start is reported on the first move and not on down, so a tap on the frame
                // reports nothing.
                if (!moved) {
                    moved = true;
                    if (listener != null) {
                        listener.onTouchStateChanged(0);
                        listener.onCropStart(new RectF(cropRect));
                    }
                }
                drag(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up or cancel without movement reports nothing and returns false.
                boolean ended = moved && dragEdges != 0;
                dragEdges = 0;
                moved = false;
                if (ended && listener != null) {
                    listener.onTouchStateChanged(2);
                    // A cancel ends the drag with state 2 but gives no crop.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        // Example: with an image matrix that only scales by 0.5, a frame from 100
                        // to 300 on screen becomes 200 to 600 in picture pixels.
                        Matrix inverse = new Matrix();
                        matrix.invert(inverse);
                        RectF picture = new RectF(cropRect);
                        inverse.mapRect(picture);
                        listener.onCropEnd(picture);
                    }
                }
                return ended;
        }
        return false;
    }

    // 1 left, 2 top, 4 right, 8 bottom; 16 the inside (moves the whole frame)
    private int edgesAt(float x, float y) {
        RectF outer = new RectF(cropRect);
        outer.inset(-touchSlop, -touchSlop);
        if (!outer.contains(x, y)) {
            return 0;
        }
        int edges = 0;
        // Near a corner two bits join (top-left gives 3). On a frame narrower than twice the slop,
        // one touch can set both left and right.
        if (Math.abs(x - cropRect.left) < touchSlop) edges |= 1;
        if (Math.abs(y - cropRect.top) < touchSlop) edges |= 2;
        if (Math.abs(x - cropRect.right) < touchSlop) edges |= 4;
        if (Math.abs(y - cropRect.bottom) < touchSlop) edges |= 8;
        return edges == 0 ? 16 : edges;
    }

    private void drag(float dx, float dy) {
        // Only the pure inside value moves the whole frame; any edge bits resize it instead.
        if (dragEdges == 16) {
            cropRect.offset(dx, dy);
        } else {
            // Each moving edge stops one slop short of the opposite edge. For example, with left
            // 200, right 300 and a 48-pixel slop, left goes no further than 252.
            if ((dragEdges & 1) != 0) cropRect.left = Math.min(cropRect.left + dx, cropRect.right - touchSlop);
            if ((dragEdges & 2) != 0) cropRect.top = Math.min(cropRect.top + dy, cropRect.bottom - touchSlop);
            if ((dragEdges & 4) != 0) cropRect.right = Math.max(cropRect.right + dx, cropRect.left + touchSlop);
            if ((dragEdges & 8) != 0) cropRect.bottom = Math.max(cropRect.bottom + dy, cropRect.top + touchSlop);
        }
        if (!maxRect.isEmpty()) {
            // Clipping to the picture trims a frame pushed past the picture's edge instead of
            // stopping it. If the two would not overlap at all, the frame keeps its dragged
            // position.
            cropRect.intersect(maxRect);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until initDefaultRect gives a non-empty frame.
        if (!cropRect.isEmpty()) {
            canvas.drawRect(cropRect, paint);
        }
    }
}
