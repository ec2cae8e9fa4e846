/*
 * Holds the state of a two-finger zoom gesture (start and current events, a mode, the starting
 * span and the midpoint) and declares the listener callbacks for zoom start, progress and end. The
 * only computation shown here is getFingerSpacing, which measures the distance between the first
 * two pointers of an event.
 */
package com.homework.searchai.ui.view;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.brivolix.framework.view.touch.TouchImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class TouchZoomDetector {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TouchImageView imageView;
    public int mode;
    public MotionEvent currentEvent;
    public boolean zooming;
    public MotionEvent startEvent;
    /**
     * Finger spacing recorded when the gesture began, the reference that later spans are compared
     * against.
     */
    public float startSpan;
    public PointF midPoint;

    public interface OnZoomListener {
        boolean onZoom(MotionEvent motionEvent, MotionEvent motionEvent2, MotionEvent motionEvent3, PointF pointF, float f);

        boolean onZoomEnd(MotionEvent motionEvent, MotionEvent motionEvent2, MotionEvent motionEvent3);

        boolean onZoomStart(MotionEvent motionEvent, MotionEvent motionEvent2);
    }

    /**
     * Returns the straight-line distance between pointers 0 and 1; for example, points (0,0) and
     * (3,4) give sqrt(9+16) = 5.
     */
    public static float getFingerSpacing(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, null, changeQuickRedirect, true, 5367, new Class[]{MotionEvent.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        float dx;
        float dy;
        try {
            dx = Math.abs(motionEvent.getX(0) - motionEvent.getX(1));
            dy = Math.abs(motionEvent.getY(0) - motionEvent.getY(1));
        } catch (IllegalArgumentException e1) {
            // Fall back to reading the pointer coordinates via reflection
            dx = MotionEventAccessor.getPointerX(motionEvent, 0) - MotionEventAccessor.getPointerX(motionEvent, 1);
            dy = MotionEventAccessor.getPointerY(motionEvent, 0) - MotionEventAccessor.getPointerY(motionEvent, 1);
        }
        return (float) Math.sqrt(dy * dy + dx * dx);
    }
}
