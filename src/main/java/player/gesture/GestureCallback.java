package player.gesture;

import com.meituan.robust.ChangeQuickRedirect;

import app.gesture2.VideoGestureHandler;
import player.view.VideoTextureHolder;

/**
 * The state of a pinch zoom on the video: the total scale (1x to 3x), the pivot the pinch began
 * at, and the focus and span last applied and now measured. The gesture handler fills it in and
 * zooms the texture view of the holder.
 */
public class GestureCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public VideoTextureHolder textureHolder;
    /** The total scale of the picture, 1 when not zoomed. */
    public float scale;
    /** A pinch began while the video had a texture view to zoom. */
    public boolean scaleStarted;
    public float pivotX;
    public float pivotY;
    public float lastFocusX;
    public float lastFocusY;
    public float lastSpan;
    public float currentFocusX;
    public float currentFocusY;
    public float currentSpan;

    /** Whether the video renders through a texture view that can be zoomed. */
    public boolean hasTexture() {
        return textureHolder != null && textureHolder.getTextureView() != null;
    }

    /** The pinch ended; the next one begins afresh. */
    public void onScaleEnd(VideoGestureHandler handler) {
        scaleStarted = false;
    }
}
