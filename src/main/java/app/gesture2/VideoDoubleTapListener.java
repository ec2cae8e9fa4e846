/*
 * Relays a double tap from a GestureDetector into VideoGestureHandler: the tap's coordinates
 * become the handler's fixed anchor, and mode 1 switches it into double-tap scaling, which later
 * events in handleTouchEvent then use.
 */
package app.gesture2;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class VideoDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final VideoGestureHandler owner;

    public VideoDoubleTapListener(VideoGestureHandler handler) {
        this.owner = handler;
    }

    /**
     * When a patch supports this method, its boolean is returned and the handler is left
     * untouched; otherwise the tap is always reported as consumed.
     */
    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false,
                33433, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        float startX = motionEvent.getX();
        VideoGestureHandler owner = this.owner;
        owner.startX = startX;
        owner.startY = motionEvent.getY();
        this.owner.mode = 1;
        return true;
    }
}
