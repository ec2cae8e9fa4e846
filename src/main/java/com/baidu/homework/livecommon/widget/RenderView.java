/*
 * Abstract view that redraws itself about every 16 ms while rendering is on. A RenderThread, which
 * holds the view only through a weak reference, calls postInvalidate in a loop. Each onDraw paints
 * drawStatic, then either every Renderer from getRenderers or drawAnimated, passing the time since
 * the thread began running. A new thread is created on attach and on every size change, where the
 * old thread is told to stop; detaching stops rendering and drops the thread.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 用于动画渲染
 * RenderView保证在每帧都会调用onDraw方法，允许在onDraw方法中进行逻辑修改
 */
public abstract class RenderView extends View {
    public static String TAG = "RenderView";
    /**
     * Shared by all instances. The render loop holds it while checking the flags, and
     * onDetachedFromWindow holds it while clearing them.
     */
    private static final Object LOCK = new Object();
    private boolean rendering = false;
    private List<Renderer> renderers;
    private RenderThread renderThread;

    public RenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RenderView(Context context) {
        this(context, null);
    }

    public RenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStatic(canvas);
        if (rendering) {
            // lastFrameTime is set once, when the thread starts, so this value grows from the
            // thread's start rather than being the gap since the last frame.
            dispatchRender(canvas, System.currentTimeMillis() - renderThread.lastFrameTime);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A null list means drawAnimated does the animated drawing; an empty list throws
        // IllegalStateException.
        renderers = getRenderers();
        if (renderers != null && renderers.isEmpty()) {
            throw new IllegalStateException();
        }
        if (renderThread != null) {
            // The old thread exits after its current sleep. A fresh thread replaces it, so a
            // resize restarts the elapsed time at zero.
            renderThread.stopRequested = true;
        }
        renderThread = new RenderThread(this);
        startRendering();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (renderThread == null) {
            return;
        }
        synchronized (LOCK) {
            rendering = false;
            renderThread.setInvalidateRequested(false);
            renderThread.stopRequested = true;
            renderThread = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If a thread already exists, it is kept and rendering is not restarted here.
        if (renderThread != null) {
            return;
        }
        renderThread = new RenderThread(this);
        startRendering();
    }

    private void dispatchRender(Canvas canvas, long elapsedTime) {
        if (renderers != null) {
            for (int i = 0, n = renderers.size(); i < n; i++) {
                Renderer renderer = renderers.get(i);
                renderer.render(canvas, elapsedTime);
            }
        } else {
            drawAnimated(canvas, elapsedTime);
        }
    }

    public void startRendering() {
        rendering = true;
        startRenderThread();
    }

    private void startRenderThread() {
        // Does nothing if there is no thread or it is already asking for redraws. Otherwise it
        // turns redraw requests on and starts the thread only if it has never run, because a
        // Thread can be started only once.
        if (renderThread == null || renderThread.invalidateRequested) {
            return;
        }
        renderThread.setInvalidateRequested(true);
        try {
            if (renderThread.getState() == Thread.State.NEW) {
                renderThread.start();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    protected List<Renderer> getRenderers() {
        return null;
    }

    protected abstract void drawStatic(Canvas canvas);

    protected abstract void drawAnimated(Canvas canvas, long elapsedTime);

    public interface Renderer {
        void render(Canvas canvas, long elapsedTime);
    }

    private static class RenderThread extends Thread {
        private boolean invalidateRequested = false;
        private boolean stopRequested = false;
        /**
         * While this is set, the loop waits on LOCK instead of requesting redraws.
         */
        private boolean paused = false;
        private WeakReference<RenderView> viewRef;
        /**
         * Set when run begins; onDraw subtracts it from the current time.
         */
        public long lastFrameTime = System.currentTimeMillis();

        public RenderThread(RenderView view) {
            super("RenderThread");
            this.viewRef = new WeakReference<>(view);
        }

        private RenderView getView() {
            return viewRef.get();
        }

        @Override
        public void run() {
            lastFrameTime = System.currentTimeMillis();
            while (!this.stopRequested) {
                synchronized (LOCK) {
                    while (paused) {
                        try {
                            LOCK.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (this.invalidateRequested) {
                        // Once the view has been garbage collected, the thread stops asking for
                        // redraws but keeps looping until stopRequested is set.
                        if (getView() != null) {
                            getView().postInvalidate();
                        } else {
                            invalidateRequested = false;
                        }
                    }
                }
                // roughly one frame at 60 fps
                try {
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public void setInvalidateRequested(boolean invalidateRequested) {
            this.invalidateRequested = invalidateRequested;
        }
    }
}
