/*
 * Forwards info, debug and error messages to Android Log only while degbug is true, so all calls
 * are currently dropped.
 */
package com.dradenor.adid

import android.util.Log

object LogUtils {
    val degbug = false

    fun i(tag: String, msg: String) {
        if (degbug) {
            Log.i(tag, msg)
        }
    }

    fun d(tag: String, msg: String) {
        if (degbug) {
            Log.d(tag, msg)
        }
    }

    fun e(tag: String, msg: String) {
        if (degbug) {
            Log.e(tag, msg)
        }
    }
}
