/*
 * Builds an offscreen OpenGL ES context backed by a Pbuffer surface and tears it down again. init
 * must run, and must reach the end, before gl or release are used. init fills the shared fields in
 * order: EGL, display, config, surface, context and GL. release undoes them in reverse.
 */
package device;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * 搭建与释放基于 Pbuffer 的离屏 OpenGL ES 环境
 */
public final class EglHelper {

    public EGL10 egl;
    public EGLDisplay display;
    public EGLConfig config;
    public EGLSurface surface;
    public EGLContext context;
    public GL10 gl;

    public final void init() {
        egl = (EGL10) EGLContext.getEGL();
        // The display must be initialized before configs can be chosen; the version array receives
        // the major and minor numbers.
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        egl.eglInitialize(display, version);
        // An attribute list holding only EGL_NONE places no constraints, so any config the display
        // offers can match.
        int[] attributes = {EGL10.EGL_NONE};
        int[] num_config = new int[1];
        // The first call passes a null array only to learn how many configs match.
        egl.eglChooseConfig(display, attributes, null, 0, num_config);
        int numConfigs = num_config[0];
        if (numConfigs == 0) {
            // With no matching config, init returns early and leaves config, surface, context and
            // gl null.
            return;
        }
        EGLConfig[] configs = new EGLConfig[numConfigs];
        egl.eglChooseConfig(display, attributes, configs, numConfigs, num_config);
        // The first matching config is used for both the surface and the context.
        config = configs[0];
        surface = egl.eglCreatePbufferSurface(display, config, new int[]{EGL10.EGL_NONE});
        int[] attr = {0x3098, 2, EGL10.EGL_NONE};
        context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attr);
        // Binding the Pbuffer as both draw and read surface makes the context current on this
        // thread, which getGL needs.
        egl.eglMakeCurrent(display, surface, surface, context);
        gl = (GL10) (context.getGL());
    }

    public final void release() {
        // The context is unbound first, so the surface and context are no longer current when they
        // are destroyed.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);
    }
}
