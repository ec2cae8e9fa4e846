/*
 * Sets out what a video renderer gives the player. It serves as both the GLSurfaceView renderer
 * and the SurfaceTexture frame listener. It also holds the SurfaceTexture, Surface, redraw
 * listener and frame callback that subclasses create and use.
 */
package video.render2;

import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.baidu.cyberplayer.sdk.i0_2;
import com.baidu.cyberplayer.sdk.m_2;

import filter.Filter;

import java.util.List;

public abstract class VideoRenderer implements SurfaceTexture.OnFrameAvailableListener, GLSurfaceView.Renderer {
    public i0_2.a_2 frameCallback;
    public FrameListener listener;
    public SurfaceTexture surfaceTexture;
    public Surface surface;

    public abstract boolean addFilters(List<Filter> list);

    public abstract void clearFilters();

    public abstract Surface getSurface();

    public abstract boolean handleTouch(int type, float x1, float y1, float x2, float y2);

    public abstract boolean onPlayerEvent(m_2 cinemaPlayer, boolean flag);

    public abstract void release();

    public abstract void setClientRotation(int rotation);

    /**
     * Host callbacks: onFrame is called when a new frame or a state change should be shown, and
     * onSizeChanged passes on the video size and aspect values.
     */
    public interface FrameListener {
        void onFrame();

        void onSizeChanged(int width, int height, int sarNum, int sarDen);
    }

    public abstract void setZoom(float zoom, int centerX, int centerY);

    /**
     * Returns the texture as the subclass last set it, which is null before creation and after
     * release.
     */
    public SurfaceTexture getSurfaceTexture() {
        return this.surfaceTexture;
    }

    public abstract void setOrientation(int orientation);

    public abstract void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);

    public abstract void onGlVideoSizeChanged(int width, int height);

    public abstract boolean setEnable(boolean enable);

    public abstract void setRawFrameRotation(int rotation);
}
