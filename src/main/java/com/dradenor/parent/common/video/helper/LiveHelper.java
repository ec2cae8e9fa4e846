/*
 * Turns an Activity window's fullscreen flag on or off through a stateless singleton. Setting it
 * reads the window's layout params, ORs in FLAG_FULLSCREEN and writes them back. Clearing it masks
 * the bit out and, except on MIUI V6, writes the params back the same way.
 */
package com.dradenor.parent.common.video.helper;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

import com.dradenor.parent.common.push.OsTypeManager;

public final class LiveHelper {
    public static final LiveHelper INSTANCE = new LiveHelper();

    private LiveHelper() {
    }

    /**
     * A null activity makes the call a no-op in either direction.
     */
    public final void setFullScreen(Activity activity, boolean isFullScreen) {
        Window window;
        if (activity != null) {
            if (isFullScreen) {
                window = activity.getWindow();
                Intrinsics.checkNotNullExpressionValue(window, "activity.window");
                WindowManager.LayoutParams attrs = window.getAttributes();
                // OR keeps every flag that is already set.
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                Window window2 = activity.getWindow();
                Intrinsics.checkNotNullExpressionValue(window2, "activity.window");
                window2.setAttributes(attrs);
                return;
            }
            window = activity.getWindow();
            Intrinsics.checkNotNullExpressionValue(window, "activity.window");
            WindowManager.LayoutParams attrs2 = window.getAttributes();
            // Clears only the fullscreen bit and keeps every other flag.
            attrs2.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            // On MIUI V6 this branch clears FLAG_LAYOUT_NO_LIMITS on the window and returns
            // without passing the masked params to setAttributes.
            if (OsTypeManager.isMiUIV6()) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                return;
            }
            Window window3 = activity.getWindow();
            Intrinsics.checkNotNullExpressionValue(window3, "activity.window");
            window3.setAttributes(attrs2);
        }
    }
}
