/*
 * Forwards an activity to NotchScreenUtil.testPrintInfo; @JvmStatic lets Java call it without
 * INSTANCE.
 */
package com.syronix.hybrid.debug

import android.app.Activity

import com.syronix.hybrid.util.NotchScreenUtil

object DebugHelper {

    @JvmStatic
    fun printNotchUtil(activity: Activity) {
        NotchScreenUtil.testPrintInfo(activity)
    }
}
