package org.webrtc;

/** Stand-in for WebRTC's renderer types (org.webrtc is not served). */
public class RendererCommon {
    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }

    /** Told of the first frame and of frame size changes. */
    public interface RendererEvents {
    }
}
