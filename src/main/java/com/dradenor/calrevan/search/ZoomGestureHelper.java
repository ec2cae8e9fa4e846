/*
 * Holds the state fields for a pinch gesture on a TouchImageView, together with the static
 * distance helper used to measure a two-finger span. ZoomListener is the callback shape for zoom
 * start, progress and end.
 */
package com.dradenor.calrevan.search;

import com.dradenor.parent.activity.photo.widget.TouchImageView;
import android.graphics.PointF;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ZoomGestureHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public MotionEvent startEvent;
    public MotionEvent lastEvent;
    public float scale;
    public TouchImageView imageView;
    public int mode;

    public boolean zooming;

    public PointF midPoint;

    // Distance between the first two pointers of the event.
    public static float spacing(MotionEvent event) {
        // If a patch supports this call, its float is returned and no distance is measured.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 15367, new Class[]{MotionEvent.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        float dy = 0.0f;
        float dx = 0.0f;
        // Reading pointer index 1 on a one-finger event throws before dx is assigned. The catch
        // then leaves both deltas at 0, so the result is 0 rather than an exception.
        try {
            dx = Math.abs(MotionEventCompat.getX(event, 0) - MotionEventCompat.getX(event, 1));
            dy = Math.abs(MotionEventCompat.getY(event, 0) - MotionEventCompat.getY(event, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is the Euclidean distance. For example, pointers at (0,0) and (3,4) give dx 3 and
        // dy 4, so sqrt(9+16) = 5.
        return (float) Math.sqrt((dy * dy) + (dx * dx));
    }

    public interface ZoomListener {
        boolean onZoomEnd(MotionEvent motionEvent, MotionEvent motionEvent2, MotionEvent motionEvent3);

        boolean onZoom(MotionEvent motionEvent, MotionEvent motionEvent2, MotionEvent motionEvent3, PointF pointF, float f);

        boolean onZoomStart(MotionEvent motionEvent, MotionEvent motionEvent2);
    }
}
