package com.dradenor.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The scan layer over the camera preview. The tree holds only the three entry points its callers
 * reach it through (the shared click listeners of the translate pages, kind 2, and app.dispatch's
 * DispatchRunnable, kind 3); what the layer does on a tap and in its deferred step is not in the
 * tree, so they do nothing.
 */
public class CameraScanLayout extends FrameLayout {

    public CameraScanLayout(Context context) {
        this(context, null);
    }

    public CameraScanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void onLayoutClick(CameraScanLayout layout, View view) {
    }

    public static void handleClick(CameraScanLayout layout, View view) {
    }

    public static void runDeferred(CameraScanLayout layout) {
    }
}
