package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Stand-in for WebRTC's SurfaceView renderer (org.webrtc is not served): the view the native
 * engine draws into; keeps the EGL context and the display options it is given.
 */
public class SurfaceViewRenderer extends SurfaceView implements VideoRenderer.Callbacks {
    private EglBase.Context eglContext;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    private boolean mirror;
    private boolean fullscreen;
    private boolean border;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        eglContext = sharedContext;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
        requestLayout();
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        requestLayout();
    }

    /** The vendor build's option to draw the frame's border; kept as given. */
    public void EnableBorder() {
        border = true;
    }

    public void release() {
        eglContext = null;
    }
}
