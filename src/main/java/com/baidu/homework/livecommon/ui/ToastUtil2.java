package com.baidu.homework.livecommon.ui;

import com.baidu.homework.base.AppContext;

import app.dialog.ToastUtil;

/**
 * The live module's short toasts: a text, or a string resource of the app.
 */
public final class ToastUtil2 {

    private ToastUtil2() {
    }

    public static void showToast(CharSequence text) {
        ToastUtil.showToast(text);
    }

    public static void showToastResId(int resId) {
        ToastUtil.showToast(AppContext.getApplication().getString(resId));
    }
}
