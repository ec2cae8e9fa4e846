package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for WebRTC's media stream (org.webrtc is not served): its video tracks. */
public class MediaStream {
    public final List<VideoTrack> videoTracks = new ArrayList<>();
}
