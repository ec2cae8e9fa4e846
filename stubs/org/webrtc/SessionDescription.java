package org.webrtc;

/**
 * Stand-in for WebRTC's session description (org.webrtc is not served); the app only passes it
 * through a callback.
 */
public class SessionDescription {
}
