/*
 * Debug-only error-level Logcat output plus soft-keyboard helpers that act on the Activity's
 * focused view, or for hiding, the decor view when nothing has focus.
 */
package com.dradenor.imp.ext

import android.app.Activity
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.baidu.homework.base.AppContext

fun impLog(str: String, tag: String = "TTT"){
    if(AppContext.isDebug()) {
        Log.e(tag, str)
    }
}
fun Activity.showKeyboard() {
    val focusedView = currentFocus ?: return
    ContextCompat.getSystemService(this, InputMethodManager::class.java)?.showSoftInput(focusedView, 0)
}

fun Activity.hideKeyboard() {
    val focusedView = currentFocus ?: window?.decorView
    focusedView?.let {
        ContextCompat.getSystemService(this, InputMethodManager::class.java)?.hideSoftInputFromWindow(it.windowToken, 0)
        it.clearFocus()
    }
}
