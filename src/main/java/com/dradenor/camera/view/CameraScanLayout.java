package com.dradenor.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The scan layer over the camera preview. Its views' taps (the shared click listeners of the
 * translate pages, kind 2) and the step it posts to run once it is laid out (app.dispatch's
 * DispatchRunnable, kind 3) go to the listener its owner sets.
 */
public class CameraScanLayout extends FrameLayout {

    /** Told of the layer's taps and of its deferred step. */
    public interface ScanLayoutListener {
        void onScanLayoutClick(View view);

        void onDeferredRun();
    }

    private ScanLayoutListener scanLayoutListener;

    public CameraScanLayout(Context context) {
        this(context, null);
    }

    public CameraScanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanLayoutListener(ScanLayoutListener listener) {
        scanLayoutListener = listener;
    }

    /** A view of the layer was tapped: the listener hears which one. */
    public void dispatchScanClick(View view) {
        ScanLayoutListener listener = scanLayoutListener;
        if (listener != null && view != null) {
            listener.onScanLayoutClick(view);
        }
    }

    public static void onLayoutClick(CameraScanLayout layout, View view) {
        layout.dispatchScanClick(view);
    }

    public static void handleClick(CameraScanLayout layout, View view) {
        layout.dispatchScanClick(view);
    }

    /** The step the layer posted runs now. */
    public static void runDeferred(CameraScanLayout layout) {
        ScanLayoutListener listener = layout.scanLayoutListener;
        if (listener != null) {
            listener.onDeferredRun();
        }
    }
}
