package com.dradenor.parent.base

import android.util.Log
import logger.ErrorReporter

/**
 * Reports an exception that the app caught and carried on from: logged under the tag with the
 * message, then handed to the app's ErrorReporter.
 */
object CrashReporter {

    @JvmStatic
    fun report(message: String, tag: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
        ErrorReporter.report(throwable)
    }
}
