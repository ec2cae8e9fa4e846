/*
 * Wraps DialogBuilder.showToast, passing fixed values for two arguments and forwarding gravity and
 * offsets.
 */
package com.baidu.homework.common.ui.dialog

import android.content.Context

object ToastUtil {
    fun simpleToast(context: Context, text: CharSequence, gravity: Int, xOffset: Int, yOffset: Int) {
        DialogBuilder.showToast(context, 0, text, 1, gravity, xOffset, yOffset)
    }
}
