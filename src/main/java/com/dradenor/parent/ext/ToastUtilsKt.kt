/*
 * Shows toasts from text or string resources, always passing them to ToastUtils with the context
 * from AppContextHolder.
 */
@file:JvmName("ToastUtilsKt")

package com.dradenor.parent.ext

import app.AppContextHolder
import com.dradenor.parent.utils.ToastUtils

fun showToast(content: String) {
    ToastUtils.postToast(content, AppContextHolder.context)
}

fun showToastById(resId: Int){
    showToast(AppContextHolder.context.getString(resId))
}

fun showToastText(content: String){
    showToast(content)
}
