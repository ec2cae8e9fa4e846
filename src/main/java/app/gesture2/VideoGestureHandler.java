/*
 * Turns raw touch events into a pinch-style scale gesture and, while scaling in full screen, zooms
 * and pans the video's TextureView transform. handleTouchEvent passes each event to a
 * GestureDetector whose double-tap listener can set mode 1, and a held stylus button sets mode 2;
 * in either mode a single pointer drives the span from a fixed anchor, otherwise focus and span
 * come from all pointers. Begin, scale and end steps go to GestureCallback, whose pivot and whose
 * last and current focus and span fields this class writes directly. Most steps first ask
 * PatchProxy, and a supported patch result replaces the inline body.
 */
package app.gesture2;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.ViewConfiguration;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import player.view.VideoTextureHolder;
import player.gesture.GestureCallback;

public final class VideoGestureHandler {
    /**
     * Static redirect that PatchProxy.proxy consults to decide whether a patch replaces a method
     * body here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final GestureCallback callback;

    /**
     * Span of the latest event; lastSpan is the baseline a begin is measured against, reset on
     * pointer changes and to 0 when a gesture ends.
     */
    public float currentSpan;
    public float focusX;
    public float focusY;
    public GestureDetector gestureDetector;
    public float lastSpan;
    /**
     * Smallest span that can begin or keep a normal pinch; it is read from ViewConfiguration only
     * on Android Q and later, otherwise it stays 0.
     */
    public int minSpan;
    // 0: none, 1: double-tap scale, 2: stylus button scale
    public int mode = 0;
    /**
     * Anchor of a double-tap or stylus gesture; while mode is non-zero it replaces the pointer
     * average as the focus.
     */
    public float startX;
    public float startY;
    public boolean gestureEnabled;
    public boolean multiTouchEnabled;
    /**
     * True between a successful begin and the matching onScaleEnd.
     */
    public boolean scaling;
    /**
     * Twice the platform touch slop; a begin needs the span to move more than this away from
     * lastSpan.
     */
    public int touchSlop;

    public VideoGestureHandler(Context context, GestureCallback callback) {
        this.callback = callback;
        ViewConfiguration config = ViewConfiguration.get(context);
        this.touchSlop = config.getScaledTouchSlop() * 2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.minSpan = config.getScaledMinimumScalingSpan();
        }
        // Features follow the app's target SDK: above 18 the double-tap detector is built, and
        // above 22 stylus-button scaling is allowed.
        int targetSdk = context.getApplicationInfo().targetSdkVersion;
        if (targetSdk > 18) {
            // A patch may take over this enabling step, called with true; only when none does is
            // the detector created, and only once.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, this, changeQuickRedirect,
                    false, 33431, new Class[]{Boolean.TYPE}, Void.TYPE);
            if (!result.isSupported) {
                this.gestureEnabled = true;
                if (this.gestureDetector == null) {
                    VideoDoubleTapListener listener = new VideoDoubleTapListener(this);
                    Handler handler = null;
                    // A null Handler makes GestureDetector use the calling thread's looper, so the
                    // constructor must run on a thread that has one.
                    this.gestureDetector = new GestureDetector(context, listener, handler);
                }
            }
        }
        if (targetSdk > 22) {
            this.multiTouchEnabled = true;
        }
    }

    public final boolean isActive() {
        return this.mode != 0;
    }

    /**
     * Every event that reaches the inline code returns true, so the view consumes the whole touch
     * stream.
     */
    public final boolean handleTouchEvent(MotionEvent motionEvent) {
        GestureCallback callback = this.callback;
        VideoTextureHolder textureHolder = callback.textureHolder;
        Object[] args = new Object[1];
        boolean transformed = false;
        args[0] = motionEvent;
        PatchProxyResult result = PatchProxy.proxy(args, this, changeQuickRedirect, false, 33430,
                new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        motionEvent.getEventTime();
        int actionMasked = motionEvent.getActionMasked();
        // The detector sees each event first, so a finished double tap has set mode 1 before the
        // focus is computed below.
        if (gestureEnabled) {
            gestureDetector.onTouchEvent(motionEvent);
        }
        int pointerCount = motionEvent.getPointerCount();
        // 0x20: primary stylus button pressed
        boolean stylusButtonDown = (motionEvent.getButtonState() & 0x20) != 0;
        // Action codes follow MotionEvent: 0 down, 1 up, 3 cancel; releasing the stylus button in
        // mode 2 also ends the stream.
        boolean stylusScaleEnded = mode == 2 && !stylusButtonDown;
        boolean streamComplete = actionMasked == 1 || actionMasked == 3 || stylusScaleEnded;
        // A down or a finished stream ends any running scale and clears the mode, so nothing
        // carries into the next gesture; a finished stream stops here.
        if (actionMasked == 0 || streamComplete) {
            if (scaling) {
                callback.onScaleEnd(this);
                scaling = false;
                lastSpan = 0.0F;
                mode = 0;
            } else if (isActive() && streamComplete) {
                scaling = false;
                lastSpan = 0.0F;
                mode = 0;
            }
            if (streamComplete) {
                return true;
            }
        }
        // A held stylus button with no gesture running anchors at the first pointer and enters
        // mode 2.
        if (!scaling && multiTouchEnabled && !isActive() && !streamComplete && stylusButtonDown) {
            startX = motionEvent.getX();
            startY = motionEvent.getY();
            mode = 2;
            lastSpan = 0.0F;
        }
        // 5 and 6 are pointer down and pointer up; on any of these changes the span baseline
        // restarts from the current value.
        boolean configChanged = actionMasked == 0 || actionMasked == 6 || actionMasked == 5 || stylusScaleEnded;
        boolean pointerUp = actionMasked == 6;
        // the pointer going up is left out of focus and span
        int skipIndex = pointerUp ? motionEvent.getActionIndex() : -1;
        int divisor = pointerUp ? pointerCount - 1 : pointerCount;
        float localFocusX;
        float localFocusY;
        // Example without a mode: pointers at (100,200) and (300,400) give focus (200,300).
        if (isActive()) {
            localFocusX = startX;
            localFocusY = startY;
            motionEvent.getY();
        } else {
            float sumX = 0.0F;
            float sumY = 0.0F;
            for (int index = 0; index < pointerCount; index++) {
                if (skipIndex != index) {
                    sumX = motionEvent.getX(index) + sumX;
                    sumY = motionEvent.getY(index) + sumY;
                }
            }
            float count = divisor;
            localFocusY = sumY / count;
            localFocusX = sumX / count;
        }
        // Span is twice the mean absolute distance from the focus on each axis, joined with hypot:
        // the pointers above give 200 per axis and a span of about 282.8. In mode 1 or 2 only Y
        // counts, so anchor Y 500 with finger Y 560 gives span 120.
        float devSumX = 0.0F;
        float devSumY = 0.0F;
        for (int index = 0; index < pointerCount; index++) {
            if (skipIndex != index) {
                devSumX = Math.abs(motionEvent.getX(index) - localFocusX) + devSumX;
                devSumY = Math.abs(motionEvent.getY(index) - localFocusY) + devSumY;
            }
        }
        float count = divisor;
        float spanY = 2.0F * (devSumY / count);
        float span = !isActive() ? (float) Math.hypot(devSumX / count * 2.0F, spanY) : spanY;
        boolean wasScaling = scaling;
        focusX = localFocusX;
        focusY = localFocusY;
        // A normal pinch ends when the fingers come closer than minSpan or the pointers change;
        // wasScaling keeps the earlier state so the test below can restart the scale on this same
        // event.
        if (!isActive() && scaling && (span < minSpan || configChanged)) {
            callback.onScaleEnd(this);
            scaling = false;
            lastSpan = span;
        }
        if (configChanged) {
            currentSpan = span;
            lastSpan = span;
        }
        // Anchored modes measure the threshold against touchSlop, because minSpan can be 0 below
        // Q.
        int spanThreshold = isActive() ? touchSlop : minSpan;
        // Besides the threshold, a fresh begin needs the span to differ from lastSpan by more than
        // touchSlop: with touchSlop 32 and lastSpan 200, a span of 240 begins and 220 does not.
        if (!scaling && span >= spanThreshold && (wasScaling || Math.abs(span - lastSpan) > touchSlop)) {
            currentSpan = span;
            PatchProxyResult beginResult = PatchProxy.proxy(new Object[]{this}, callback,
                    GestureCallback.changeQuickRedirect, false, 33471, new Class[]{VideoGestureHandler.class},
                    Boolean.TYPE);
            boolean began;
            if (beginResult.isSupported) {
                began = (Boolean) beginResult.result;
            } else {
                // Inline begin: the texture's scroll listener is told first, then the pivot and
                // the last focus and span are fixed at the current values, so the first scale step
                // is measured from them.
                if (callback.hasTexture()) {
                    textureHolder.scaleListener.onScrollBegin(motionEvent);
                    callback.scaleStarted = true;
                }
                float beginX = callback.pivotX = focusX;
                float beginY = callback.pivotY = focusY;
                float beginSpan = currentSpan;
                callback.lastFocusX = beginX;
                callback.lastFocusY = beginY;
                callback.lastSpan = beginSpan;
                began = true;
            }
            scaling = began;
        }
        // Only move events (2) apply scaling; currentSpan is refreshed even when no gesture runs.
        if (actionMasked == 2) {
            currentSpan = span;
            if (scaling) {
                Object[] scaleArgs = {this};
                ChangeQuickRedirect callbackRedirect = GestureCallback.changeQuickRedirect;
                Class[] scaleTypes = {VideoGestureHandler.class};
                Class<Boolean> booleanType = boolean.class;
                PatchProxyResult scaleResult = PatchProxy.proxy(scaleArgs, callback, callbackRedirect, false, 33470,
                        scaleTypes, booleanType);
                if (scaleResult.isSupported) {
                    return true;
                }
                // Nothing is applied until begin has found a texture and set scaleStarted.
                if (callback.scaleStarted) {
                    callback.currentSpan = currentSpan;
                    callback.currentFocusX = focusX;
                    callback.currentFocusY = focusY;
                    PatchProxyResult applyResult = PatchProxy.proxy(new Object[]{this}, callback,
                            GestureCallback.changeQuickRedirect, false, 33473, new Class[]{VideoGestureHandler.class},
                            booleanType);
                    if (applyResult.isSupported) {
                        transformed = (Boolean) applyResult.result;
                    } else {
                        // The factor is relative to the last applied step: a span of 240 after 200
                        // gives 1.2.
                        float scaleFactor = callback.currentSpan / callback.lastSpan;
                        PatchProxyResult matrixResult = PatchProxy.proxy(new Object[0], callback,
                                GestureCallback.changeQuickRedirect, false, 33479, new Class[0], Matrix.class);
                        // getTransform(null) returns a new Matrix holding the view's current
                        // transform, which is edited and set back below.
                        Matrix matrix = matrixResult.isSupported ? (Matrix) matrixResult.result
                                : callback.hasTexture() ? textureHolder.getTextureView().getTransform(null) : null;
                        PatchProxyResult fullScreenResult = PatchProxy.proxy(new Object[0], textureHolder,
                                VideoTextureHolder.changeQuickRedirect, false, 33452, new Class[0],
                                booleanType);
                        // the video is only zoomed in full screen
                        if ((fullScreenResult.isSupported ? ((Boolean) fullScreenResult.result).booleanValue()
                                : textureHolder.controller.isFullScreen()) && matrix != null) {
                            float pivotX = callback.pivotX;
                            float pivotY = callback.pivotY;
                            Object[] postScaleArgs = {matrix, new Float(scaleFactor), new Float(pivotX),
                                    new Float(pivotY)};
                            ChangeQuickRedirect postScaleRedirect = GestureCallback.changeQuickRedirect;
                            Class[] postScaleTypes = new Class[4];
                            postScaleTypes[0] = Matrix.class;
                            Class<Float> floatType = float.class;
                            postScaleTypes[1] = floatType;
                            postScaleTypes[2] = floatType;
                            postScaleTypes[3] = floatType;
                            Class<Void> voidType = void.class;
                            if (!PatchProxy.proxy(postScaleArgs, callback, postScaleRedirect, false, 33474,
                                    postScaleTypes, voidType).isSupported) {
                                // keep the total scale within 1x..3x
                                float currentScale = callback.scale;
                                // A step applies only if the scale stays in range both before and
                                // after it; at 2.8, a factor of 1.2 would give 3.36, so the zoom
                                // is skipped but the pan below still happens.
                                if (currentScale - 1.0F >= 0.0F && 3.0F - currentScale >= 0.0F) {
                                    float newScale = currentScale * scaleFactor;
                                    if (!(newScale - 1.0F < 0.0F) && !(3.0F - newScale < 0.0F)) {
                                        callback.scale = newScale;
                                        matrix.postScale(scaleFactor, scaleFactor, pivotX, pivotY);
                                    }
                                }
                            }
                            // Zoom pivots on the begin focus, while the pan follows the focus
                            // movement since the last applied step.
                            matrix.postTranslate(focusX - callback.lastFocusX, focusY - callback.lastFocusY);
                            if (!PatchProxy.proxy(new Object[]{matrix}, callback, GestureCallback.changeQuickRedirect,
                                    false, 33475, new Class[]{Matrix.class}, voidType).isSupported
                                    && callback.hasTexture()) {
                                TextureView textureView = textureHolder.getTextureView();
                                textureView.setTransform(matrix);
                                Object[] playingArgs = new Object[0];
                                ChangeQuickRedirect holderRedirect = VideoTextureHolder.changeQuickRedirect;
                                Class[] playingTypes = new Class[0];
                                VideoTextureHolder holder = textureHolder;
                                PatchProxyResult playingResult = PatchProxy.proxy(playingArgs, holder, holderRedirect,
                                        false, 33458, playingTypes, booleanType);
                                // The view is invalidated explicitly only when the controller
                                // reports that it is not playing.
                                if (playingResult.isSupported ? !((Boolean) playingResult.result).booleanValue()
                                        : !holder.controller.isPlaying()) {
                                    textureView.invalidate();
                                }
                            }
                            transformed = true;
                        }
                    }
                    // Copying current into last makes the next factor and pan relative to this
                    // step; outside full screen the last values stay, so later factors are
                    // measured from the older baseline.
                    if (transformed) {
                        callback.lastFocusX = callback.currentFocusX;
                        callback.lastFocusY = callback.currentFocusY;
                        callback.lastSpan = callback.currentSpan;
                    }
                }
            }
        }
        return true;
    }
}
