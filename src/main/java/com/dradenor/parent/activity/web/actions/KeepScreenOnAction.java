/*
 * Lets a web page turn keep-screen-on for the hosting activity's window on or off, based on the
 * keepScreen value in the request. Nothing is sent back through the callback.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.view.WindowManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONObject;

public final class KeepScreenOnAction extends WebAction {
    public static final Companion Companion = new Companion(null);
    public static final String INPUT_KEEP_SCREEN = "keepScreen";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) {
        // A null activity or null JSON leaves the window untouched rather than clearing the flag.
        if (activity != null && jsonObject != null) {
            // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            if (1 == jsonObject.optInt(INPUT_KEEP_SCREEN)) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }
}
