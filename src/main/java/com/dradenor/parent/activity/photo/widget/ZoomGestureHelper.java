/*
 * Holds the state of a two-finger zoom on a TouchImageView: the current and previous motion
 * events, the midpoint between the fingers, a mode, a zooming flag and the zoom scale. It also
 * carries the ZoomListener contract for start, progress and end callbacks, and measures how far
 * apart the two fingers are.
 */
package com.dradenor.parent.activity.photo.widget;

import android.graphics.PointF;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ZoomGestureHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public MotionEvent currentEvent;
    public TouchImageView imageView;
    public boolean isZooming;
    public MotionEvent lastEvent;
    public PointF midPoint;
    public int mode;
    public float zoomScale;

    /** Distance between the first two pointers of the event. */
    public static float getSpacing(MotionEvent motionEvent) {
        // When a Robust patch handles the call, the patched result is returned as is and the
        // measurement below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, null, changeQuickRedirect, true, 21504, new Class[]{MotionEvent.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        float dy = 0.0f;
        float dx = 0.0f;
        try {
            // If reading either pointer throws, the exception is printed and any distance not yet
            // computed stays 0; pointers at (0,0) and (30,40) give dx 30 and dy 40, so the result
            // is 50.
            dx = Math.abs(MotionEventCompat.getX(motionEvent, 0) - MotionEventCompat.getX(motionEvent, 1));
            dy = Math.abs(MotionEventCompat.getY(motionEvent, 0) - MotionEventCompat.getY(motionEvent, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (float) Math.sqrt((dy * dy) + (dx * dx));
    }

    public interface ZoomListener {
        boolean onZoom(MotionEvent motionEvent, MotionEvent motionEvent2, MotionEvent motionEvent3, PointF pointF, float f);

        boolean onZoomEnd(MotionEvent motionEvent, MotionEvent motionEvent2, MotionEvent motionEvent3);

        boolean onZoomStart(MotionEvent motionEvent, MotionEvent motionEvent2);
    }
}
