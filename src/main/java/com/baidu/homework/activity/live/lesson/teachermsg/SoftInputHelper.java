/*
 * Asks the system input method service to show the soft keyboard for a given view, with no flags.
 */
package com.baidu.homework.activity.live.lesson.teachermsg;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 显示软键盘的工具类
 */

public class SoftInputHelper {

    /**
     * Replaced on each call by the manager from the latest context.
     */
    private static InputMethodManager inputMethodManager;

    /**
     * 显示软键盘
     *
     * @param context 上下文
     * @param host    接收软键盘输出的View
     */
    public static void showSoftInput(Context context, View host) {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(host, 0);
    }
}
