/*
 * Renders decoded video frames through OpenGL. onSurfaceCreated makes an external OES texture and
 * wraps it in a SurfaceTexture and Surface for the player to draw into. onFrameAvailable marks a
 * frame ready and asks the listener to redraw. onDrawFrame then latches that frame and hands the
 * texture and its transform matrix to the FilterGroup. Orientation, rotation and video-size
 * changes go to the final stage's layout object, and its f() is called only when the preceding
 * check returns true. Filter changes, touches and player events ask for a redraw only once the
 * first frame has been drawn.
 */
package video.render2;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Surface;

import com.baidu.cyberplayer.sdk.m_2;
import com.baidu.cyberplayer.sdk.p1_2;

import filter.BaseFilter;
import filter.Filter;
import filter.FilterGroup;
import filter.FinalFilterStage;

import app.menu.GlUtil;

import auth.util.AppLog;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class CyberGlRenderer extends VideoRenderer {

    /**
     * GL name of the external texture made in onSurfaceCreated; it is passed to the filter group
     * on every draw.
     */
    public int textureId;

    public FilterGroup filterGroup;

    /**
     * Set by onFrameAvailable and never cleared by this class, so after the first frame arrives
     * every onDrawFrame updates the texture and draws.
     */
    public AtomicBoolean frameAvailable;

    /**
     * Becomes true on the first drawn frame and gates the redraw requests from filter, touch and
     * player-event calls.
     */
    public boolean firstFrameDrawn;

    /**
     * Filled from the SurfaceTexture on each new frame; it starts as identity in onSurfaceCreated.
     */
    public float[] transformMatrix;

    @Override
    public final void setZoom(float zoom, int centerX, int centerY) {
    }

    @Override
    public final void setOrientation(int orientation) {
        // The layout is recomputed only when the orientation actually changes.
        p1_2 layout = this.filterGroup.finalStage.layout;
        if (layout.k != orientation) {
            layout.k = orientation;
            layout.f();
        }
    }

    @Override
    public final void onVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
        AppLog.log("CyberGLRender", "onVideoSizeChanged width" + width + " height:" + height);
        FinalFilterStage finalStage = this.filterGroup.finalStage;
        AppLog.log("FinalFilter", "onVideoSizeChanged width" + width + " height:" + height);
        p1_2 layout = finalStage.layout;
        // f() runs only when c() returns true for the new width, height and aspect values; the
        // listener is told either way.
        if (layout.c(width, height, sarNum, sarDen)) {
            layout.f();
        }
        if (this.listener != null) {
            this.listener.onSizeChanged(width, height, sarNum, sarDen);
        }
    }

    @Override
    public final boolean handleTouch(int type, float x1, float y1, float x2, float y2) {
        // A touch the filter group does not take returns false and asks for no redraw.
        if (!this.filterGroup.handleTouch(type, x1, y1, x2, y2)) {
            return false;
        }
        if (this.firstFrameDrawn && this.listener != null) {
            this.listener.onFrame();
        }
        return true;
    }

    @Override
    public final boolean onPlayerEvent(m_2 cinemaPlayer, boolean flag) {
        this.filterGroup.onPlayerEvent(cinemaPlayer, flag);
        if (this.firstFrameDrawn && this.listener != null) {
            this.listener.onFrame();
        }
        return true;
    }

    @Override
    public final boolean addFilters(List<Filter> list) {
        // A null or empty list returns false with no redraw; otherwise every element is added and
        // true is returned.
        boolean added = false;
        if (list == null) {
            return false;
        }
        for (Filter next : list) {
            this.filterGroup.addFilter(next);
            added = true;
        }
        if (added && this.firstFrameDrawn && this.listener != null) {
            this.listener.onFrame();
        }
        return added;
    }

    @Override
    public final void clearFilters() {
        this.filterGroup.finalStage.layout.d();
    }

    @Override
    public final void setClientRotation(int rotation) {
        AppLog.log("CyberGLRender", "setClientRotation rotate" + rotation);
        FilterGroup filterGroup = this.filterGroup;
        AppLog.log("BaseFilterGroup", "setClientRotation rotate" + rotation);
        FinalFilterStage finalStage = filterGroup.finalStage;
        AppLog.log("FinalFilter", "setClientRotation rotate" + rotation);
        p1_2 layout = finalStage.layout;
        // As in the other rotation setters, f() runs only when the preceding call returns true.
        if (layout.e(rotation)) {
            layout.f();
        }
    }

    @Override
    public final void onGlVideoSizeChanged(int width, int height) {
        AppLog.log("CyberGLRender", "onVideoSizeChangedOnGLThread width" + width + " height:" + height);
        this.filterGroup.onGlVideoSizeChanged(width, height);
    }

    @Override
    public final boolean setEnable(boolean enable) {
        // Sets the same flag on every filter in the group, writing only the ones whose flag
        // differs; the result is always true.
        Iterator<BaseFilter> it = this.filterGroup.filters.iterator();
        while (it.hasNext()) {
            BaseFilter next = it.next();
            AppLog.log("BaseFilter", "setEnable mEnable=" + next.enabled.get() + ", enable=" + enable);
            if (next.enabled.get() != enable) {
                next.enabled.set(enable);
            }
        }
        return true;
    }

    @Override
    public final synchronized Surface getSurface() {
        return this.surface;
    }

    @Override
    public final void setRawFrameRotation(int rotation) {
        AppLog.log("CyberGLRender", "setRawFrameRotation rotate" + rotation);
        FilterGroup filterGroup = this.filterGroup;
        AppLog.log("BaseFilterGroup", "setRawFrameRotation rotate" + rotation);
        FinalFilterStage finalStage = filterGroup.finalStage;
        AppLog.log("FinalFilter", "setRawFrameRotation rotate" + rotation);
        p1_2 layout = finalStage.layout;
        if (layout.b(rotation)) {
            layout.f();
        }
    }

    @Override
    public final synchronized void release() {
        // The frame listener is detached first so it is no longer called for this texture. Errors
        // are printed, and teardown still goes on to the Surface.
        if (this.surfaceTexture != null) {
            try {
                this.surfaceTexture.setOnFrameAvailableListener((SurfaceTexture.OnFrameAvailableListener) null);
                this.surfaceTexture.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.surfaceTexture = null;
        if (this.surface != null) {
            this.surface.release();
        }
        this.surface = null;
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        float[] matrix = this.transformMatrix;
        // Until the first frame arrives, nothing is cleared or drawn.
        if (this.frameAvailable.get()) {
            if (this.surfaceTexture != null) {
                // updateTexImage latches the newest frame into textureId and must run on the GL
                // thread; the matrix it then yields fits that frame.
                this.surfaceTexture.updateTexImage();
                this.surfaceTexture.getTransformMatrix(matrix);
            }
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(16640);
            if (!this.firstFrameDrawn) {
                this.firstFrameDrawn = true;
                // The frame callback gets the wall-clock time once, on the first drawn frame only.
                if (this.frameCallback != null) {
                    this.frameCallback.a(System.currentTimeMillis());
                }
            }
            FilterGroup filterGroup = this.filterGroup;
            // The matrix is stored before drawFrame so the texture stage samples this frame with
            // its own transform.
            filterGroup.textureStage.transform = matrix;
            filterGroup.drawFrame(this.textureId);
        }
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture texture) {
        // Frames from any other SurfaceTexture are ignored; for this one, a redraw is requested on
        // each frame.
        if (texture == this.surfaceTexture) {
            if (!this.frameAvailable.get()) {
                this.frameAvailable.set(true);
            }
            if (this.listener != null) {
                this.listener.onFrame();
            }
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        AppLog.log("CyberGLRender", "onSurfaceChanged width:" + width + " height:" + height);
        // The filter group gets the new surface size before the frame callback is told.
        this.filterGroup.setSurfaceSize(width, height);
        if (this.frameCallback != null) {
            this.frameCallback.a(width, height);
        }
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        AppLog.log("CyberGLRender", "onSurfaceCreated");
        // Starts from identity until the first frame supplies a transform.
        Matrix.setIdentityM(this.transformMatrix, 0);
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GlUtil.checkGlError("glGenTextures");
        int texture = textures[0];
        // 36197 is GL_TEXTURE_EXTERNAL_OES
        GLES20.glBindTexture(36197, texture);
        GlUtil.checkGlError("glBindTexture " + texture);
        GLES20.glTexParameterf(36197, 10241, 9728.0f);
        GLES20.glTexParameterf(36197, 10240, 9729.0f);
        GLES20.glTexParameteri(36197, 10242, 33071);
        GLES20.glTexParameteri(36197, 10243, 33071);
        GlUtil.checkGlError("glTexParameter");
        this.textureId = texture;
        // The SurfaceTexture and Surface are built on the GL thread so frames can be attached to
        // textureId; frame events then reach onFrameAvailable.
        this.surfaceTexture = new SurfaceTexture(this.textureId);
        AppLog.log("CyberGLRender", "createSurfaceTexture mTextureID:" + this.textureId);
        this.surfaceTexture.setOnFrameAvailableListener(this);
        this.surface = new Surface(this.surfaceTexture);
        FilterGroup filterGroup = this.filterGroup;
        // Filters set up their GL state only after the texture and Surface exist, and the
        // callback's a(0) comes last.
        filterGroup.initGlContext();
        if (this.frameCallback != null) {
            this.frameCallback.a(0);
        }
    }
}
