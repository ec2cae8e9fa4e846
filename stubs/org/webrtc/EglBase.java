package org.webrtc;

/**
 * Stand-in for WebRTC's EGL wrapper (org.webrtc is not served; rendering is the native engine's
 * work): a context handle that renderers are set up with.
 */
public class EglBase {
    /** The EGL context a renderer shares. */
    public interface Context {
    }

    private Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    /** Null once released. */
    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
        context = null;
    }
}
