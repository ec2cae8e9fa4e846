/*
 * Decoder points come in through addPossibleResultPoint, which appends them under the view's lock
 * and asks for a redraw. onDraw takes the whole list and leaves an empty one in its place, so each
 * point is drawn in a single frame only. Nothing is drawn until the camera manager exists and
 * reports a frame.
 */
package com.dradenor.ks.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

import camera.preview.CameraManager;

/**
 * Drawn over the camera preview: it dims everything outside the camera manager's framing square,
 * outlines the square and marks the candidate points the decoder reports.
 */
public final class ViewfinderView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int maskColor = 0x60000000;
    public final int frameColor = Color.WHITE;
    public final int resultPointColor = 0xC0FFBD21;
    public List<ResultPoint> possibleResultPoints = new ArrayList<>();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        CameraManager cameraManager = CameraManager.instance;
        Rect frame = cameraManager == null ? null : cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        // Right and bottom are treated as inclusive, hence the +1: with left 100 and right 299,
        // the mask's right part starts at x 300.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
        paint.setColor(frameColor);
        // The white border lies inside the frame: the top rows are top and top+1, the bottom rows
        // are bottom-1 and bottom, and each side column is two pixels wide.
        canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
        canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
        canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
        canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);
        List<ResultPoint> points;
        // The swap happens under the same lock that addPossibleResultPoint holds, so a point added
        // while drawing waits for the next frame.
        synchronized (this) {
            points = possibleResultPoints;
            possibleResultPoints = new ArrayList<>();
        }
        paint.setColor(resultPointColor);
        for (ResultPoint point : points) {
            // Point coordinates are offsets from the frame's top-left corner.
            canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
        }
    }

    public void drawViewfinder() {
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (this) {
            possibleResultPoints.add(point);
        }
        // postInvalidate lets a caller off the UI thread request the redraw.
        postInvalidate();
    }
}
