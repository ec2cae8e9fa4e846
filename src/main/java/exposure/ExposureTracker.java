package exposure;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import adconfig.AdType;
import com.homework.fastad.model.CodePos;

import kotlin.jvm.functions.Function0;

/**
 * Watches an ad view and runs the exposure callback once, the first time the view is shown on the
 * screen (attached, visible and with part of it inside the window); release stops the watch.
 */
public final class ExposureTracker implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public final View view;
    public final CodePos codePos;
    public final AdType adType;
    private Function0<?> callback;
    private boolean exposed;
    private final Rect visibleRect = new Rect();

    public ExposureTracker(View view, CodePos codePos, AdType adType) {
        this.view = view;
        this.codePos = codePos;
        this.adType = adType;
    }

    /** Starts watching; the callback runs at most once. */
    public void start(Function0<?> callback) {
        this.callback = callback;
        view.addOnAttachStateChangeListener(this);
        if (view.isAttachedToWindow()) {
            view.getViewTreeObserver().addOnPreDrawListener(this);
            check();
        }
    }

    public void observe(Function0<?> callback) {
        start(callback);
    }

    private void check() {
        if (exposed || callback == null) {
            return;
        }
        if (view.isShown() && view.getGlobalVisibleRect(visibleRect) && visibleRect.width() > 0 && visibleRect.height() > 0) {
            exposed = true;
            Function0<?> c = callback;
            release();
            c.invoke();
        }
    }

    @Override
    public boolean onPreDraw() {
        check();
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        v.getViewTreeObserver().addOnPreDrawListener(this);
        check();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        v.getViewTreeObserver().removeOnPreDrawListener(this);
    }

    public void release() {
        callback = null;
        view.removeOnAttachStateChangeListener(this);
        view.getViewTreeObserver().removeOnPreDrawListener(this);
    }
}
