/*
 * Reports whether the calling thread's looper is the main looper.
 */
package com.dradenor.parent.liveeventbus.utils

import android.os.Looper

object ThreadUtils {
    val isMainThread: Boolean
        get() = Looper.myLooper() == Looper.getMainLooper()

}
