package org.webrtc;

/**
 * Stand-in for the vendor build of WebRTC's (old API) video renderer (org.webrtc is not served):
 * joins a main and a sub view; the frames are drawn by the native engine, which holds the renderer
 * by its native handle (0 here: no native renderer).
 */
public class VideoRenderer {
    /** A target the native engine draws frames into. */
    public interface Callbacks {
    }

    public final long nativeVideoRenderer;
    public final SurfaceViewRenderer mainRenderer;
    public final SurfaceViewRenderer subRenderer;
    public final int subWidth;
    public final int subHeight;

    public VideoRenderer(SurfaceViewRenderer mainRenderer, SurfaceViewRenderer subRenderer, int subWidth, int subHeight) {
        this.mainRenderer = mainRenderer;
        this.subRenderer = subRenderer;
        this.subWidth = subWidth;
        this.subHeight = subHeight;
        this.nativeVideoRenderer = 0L;
    }
}
