package com.syronix.page.config;

import android.app.Activity;
import android.view.WindowManager;

import com.syronix.page.params.HybridParamsInfo;

/**
 * The window of a hybrid page: the status bar hidden while hideStatusBar is 1, the screen kept on
 * while allLight is set. The page's window config calls the two parts again when it changes them.
 */
public class DefaultPageConfig<T extends HybridParamsInfo> implements PageConfig<T> {

    @Override
    public void apply(Activity activity, T params) {
        updateStatusBar(activity, params);
        updateAllLight(activity, params);
    }

    public void updateStatusBar(Activity activity, T params) {
        if (params.hideStatusBar == 1) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void updateAllLight(Activity activity, T params) {
        if (params.allLight) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
