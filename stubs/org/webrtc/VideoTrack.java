package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for WebRTC's video track (org.webrtc is not served): the renderers it feeds. */
public class VideoTrack {
    private final List<VideoRenderer> renderers = new ArrayList<>();

    public void addRenderer(VideoRenderer renderer) {
        renderers.add(renderer);
    }

    /** Stops feeding the renderer; WebRTC's removeRenderer also disposes it (no native renderer here). */
    public void removeRenderer(VideoRenderer renderer) {
        renderers.remove(renderer);
    }
}
