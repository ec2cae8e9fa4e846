package com.syronix.page.config;

import android.app.Activity;

import com.syronix.page.params.HybridParamsInfo;

/** Sets up the screen's window for a hybrid page from its parameters when the page starts. */
public interface PageConfig<T extends HybridParamsInfo> {

    void apply(Activity activity, T params);
}
