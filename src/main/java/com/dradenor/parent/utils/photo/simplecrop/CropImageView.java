/*
 * A single Matrix holds the image's placement. placeImage sets it once startCrop's posted task
 * runs, and pinches and one-finger drags post scales and moves onto it. keepCovering corrects each
 * of those changes before it is handed to the ImageView. Touches are ignored until the image is
 * placed. onDraw and the gestures both read frame(), so the dimmed mask and the outline match the
 * area the image is held to cover.
 */
package com.dradenor.parent.utils.photo.simplecrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The crop screen's image: the image is placed to cover the crop frame (the edge), centred on it,
 * and can then be moved with one finger and zoomed with two, never smaller than the frame. Outside
 * the frame the view is dimmed; the frame is a square or, with setCropCircle(true), a circle.
 * getCurrentRect tells where the image is drawn, so the caller can work out the cropped part.
 */
public class CropImageView extends ImageView {

    /**
     * The image's current scale and translation; every gesture changes it in place and
     * setImageMatrix re-applies it.
     */
    private final Matrix matrix = new Matrix();
    /**
     * sourceRect holds the drawable's bounds; mappedRect is what getCurrentRect copies after
     * asking it to apply the matrix.
     */
    private final CropRectHolder imageRect = new CropRectHolder();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final ScaleGestureDetector scaleDetector;
    private Rect edge;
    private boolean cropCircle;
    /**
     * False until placeImage has run; onTouchEvent ignores touches until then, since the matrix
     * does not yet fit the image.
     */
    private boolean placed;
    /**
     * Last pointer position, so each move translates by the change since the previous event.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes ImageView draw through the matrix given to setImageMatrix
        // instead of fitting the image itself.
        setScaleType(ScaleType.MATRIX);
        // Black at alpha 0x99, about 60% opaque, for the dimmed area outside the frame.
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke converted to pixels, for example 6 px at density 3.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        imageRect.sourceRect = new RectF();
        imageRect.mappedRect = new RectF();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point so the spot under them stays put;
                // keepCovering then undoes any shrink below the frame.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepCovering();
                return true;
            }
        });
    }

    public void setCropCircle(boolean cropCircle) {
        this.cropCircle = cropCircle;
        invalidate();
    }

    /** The crop frame, in this view's coordinates. */
    public void setEdge(Rect edge) {
        // A copy, so later changes to the caller's Rect don't move the frame.
        this.edge = edge == null ? null : new Rect(edge);
        invalidate();
    }

    /** Places the image once the view is laid out, then runs the callback (the image can be cropped from then on). */
    public void startCrop(final Runnable onReady) {
        // Posted so it runs after layout; before layout frame() can fall back to a view size of 0.
        post(new Runnable() {
            @Override
            public void run() {
                placeImage();
                if (onReady != null) {
                    onReady.run();
                }
            }
        });
    }

    /** Where the image is drawn now, in this view's coordinates. */
    public RectF getCurrentRect() {
        imageRect.applyMatrix(matrix);
        return new RectF(imageRect.mappedRect);
    }

    /**
     * With no edge set, the whole view is the frame.
     */
    private RectF frame() {
        return edge != null ? new RectF(edge) : new RectF(0, 0, getWidth(), getHeight());
    }

    private void placeImage() {
        Drawable drawable = getDrawable();
        // An image with no intrinsic size can't be fitted, so the view stays unplaced and touches
        // stay off.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        imageRect.sourceRect.set(0, 0, width, height);
        RectF frame = frame();
        // The larger ratio makes both sides at least the frame's: a 400x200 image in a 300x300
        // frame scales by 1.5 to 600x300.
        float scale = Math.max(frame.width() / width, frame.height() / height);
        matrix.setScale(scale, scale);
        // Centres the scaled image on the frame; in that example it starts 150 px left of the
        // frame's left edge.
        matrix.postTranslate(frame.centerX() - width * scale / 2, frame.centerY() - height * scale / 2);
        placed = true;
        setImageMatrix(matrix);
    }

    /** Zooms back up and moves the image so that it covers the whole frame. */
    private void keepCovering() {
        RectF frame = frame();
        RectF shown = getCurrentRect();
        if (shown.width() <= 0 || shown.height() <= 0) {
            return;
        }
        // The factor that makes the shown image cover the frame again; 240 px wide over a 300 px
        // frame gives 1.25.
        float grow = Math.max(frame.width() / shown.width(), frame.height() / shown.height());
        if (grow > 1f) {
            // Scales about the frame's centre, then re-reads the bounds, because the scale moves
            // the edges.
            matrix.postScale(grow, grow, frame.centerX(), frame.centerY());
            shown = getCurrentRect();
        }
        float dx = 0;
        float dy = 0;
        // A gap at an edge is closed by moving toward it; the image is now at least frame-sized,
        // so at most one side per axis has a gap.
        if (shown.left > frame.left) {
            dx = frame.left - shown.left;
        } else if (shown.right < frame.right) {
            dx = frame.right - shown.right;
        }
        if (shown.top > frame.top) {
            dy = frame.top - shown.top;
        } else if (shown.bottom < frame.bottom) {
            dy = frame.bottom - shown.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!placed) {
            return false;
        }
        // The detector sees every event first, so pinches are tracked while the switch below
        // handles drags.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger and no pinch running, so a pinch does not also pan
                // the image.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepCovering();
                }
                // Updated even when not dragging, so the next drag doesn't jump by the distance
                // moved during a pinch.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking moves to another pointer (index 1 if the first
                // lifted, else 0) so the drag goes on without a jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF frame = frame();
        maskPath.reset();
        // EVEN_ODD turns the frame shape into a hole in the full-view rectangle, so only the
        // outside is dimmed.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (cropCircle) {
            // The diameter is the frame's shorter side, giving the largest circle centred in a
            // non-square frame.
            maskPath.addCircle(frame.centerX(), frame.centerY(), Math.min(frame.width(), frame.height()) / 2, Path.Direction.CW);
        } else {
            maskPath.addRect(frame, Path.Direction.CW);
        }
        canvas.drawPath(maskPath, maskPaint);
        if (cropCircle) {
            canvas.drawCircle(frame.centerX(), frame.centerY(), Math.min(frame.width(), frame.height()) / 2, framePaint);
        } else {
            canvas.drawRect(frame, framePaint);
        }
    }
}
