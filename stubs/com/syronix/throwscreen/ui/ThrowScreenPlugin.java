package com.syronix.throwscreen.ui;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Stands in for the throw-screen (casting to a TV) SDK's page plugin, a device SDK that is not
 * rebuilt. It finds no device: the page's container stays empty until release() lets it go.
 */
public class ThrowScreenPlugin {
    private FrameLayout container;
    private Activity activity;

    public ThrowScreenPlugin(FrameLayout container, Activity activity) {
        this.container = container;
        this.activity = activity;
    }

    public void release() {
        if (container != null) {
            container.removeAllViews();
        }
        container = null;
        activity = null;
    }
}
