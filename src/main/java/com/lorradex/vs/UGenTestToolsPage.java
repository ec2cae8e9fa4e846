/*
 * Tool page with a fixed title that also tracks whether it is currently attached to a window.
 */
package com.lorradex.vs;

import android.content.Context;

import com.lorradex.annotation.ClassMeta;

@ClassMeta(values = {0, 1, 1582, 2194})
public class UGenTestToolsPage extends BaseToolPage {
    // False until the first attach. It flips on each attach and detach, so it reflects the latest
    // window state.
    public boolean attached;

    public UGenTestToolsPage(Context context) {
        super(context);
    }

    @Override
    public String getPageTitle() {
        return "UGen调试";
    }

    @Override
    public void onAttachedToWindow() {
        // The superclass runs first, so the flag is set only after the view is actually attached.
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }
}
