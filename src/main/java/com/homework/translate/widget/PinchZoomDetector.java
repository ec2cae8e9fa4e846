/*
 * Holds the state of a two-finger pinch gesture as public fields and measures how far apart the
 * first two pointers of a touch event are. ZoomListener declares callbacks for the start, each
 * step and the end of a zoom, with a midpoint and scale factor passed on each step.
 */
package com.homework.translate.widget;

import android.graphics.PointF;
import android.view.MotionEvent;

import touch.MotionEventUtils;

public final class PinchZoomDetector {

    public int pointerState;
    public PointF midPoint;
    public float scaleFactor;
    public boolean zooming;
    public MotionEvent firstEvent;
    public MotionEvent secondEvent;
    public SearchResultTouchImageView imageView;

    /**
     * Returns the straight-line distance between pointer indexes 0 and 1; for example, pointers at
     * (0,0) and (3,4) give 5. If reading the pointers throws IllegalArgumentException,
     * MotionEventUtils is used instead, and because both gaps are squared, their sign does not
     * change the result.
     */
    public static float getPointerDistance(MotionEvent event) {
        float x;
        float y;
        try {
            x = Math.abs(event.getX(0) - event.getX(1));
            y = Math.abs(event.getY(0) - event.getY(1));
        } catch (IllegalArgumentException e) {
            // The fallback takes the difference too, so the result means the same as the main
            // path.
            x = MotionEventUtils.getX(event, 0) - MotionEventUtils.getX(event, 1);
            y = MotionEventUtils.getY(event, 0) - MotionEventUtils.getY(event, 1);
        }
        return (float) Math.sqrt(x * x + y * y);
    }

    public interface ZoomListener {
        boolean onZoomStart(MotionEvent event, MotionEvent event2);

        boolean onZoom(MotionEvent event, MotionEvent event2, MotionEvent event3, PointF pointF, float f);

        boolean onZoomEnd(MotionEvent event, MotionEvent event2, MotionEvent event3);
    }
}
