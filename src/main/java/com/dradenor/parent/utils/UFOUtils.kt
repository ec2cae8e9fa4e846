/*
 * Starts a screen from the Intent that d_2.a builds out of the activity and two channel numbers.
 */
package com.dradenor.parent.utils

import android.app.Activity
import com.baidu.ufosdk.d_2

/**
 * UFO 反馈
 *
 */

object UFOUtils {
    const val FAQ_CHANNEL = 33192
    /**
     * Both defaults are 33192, so calling without arguments passes the same number for both
     * channels.
     */
    const val FEEDBACK_CHANNEL = 33192
    @JvmStatic
    fun startUFO(activity: Activity, faqChannel: Int = FAQ_CHANNEL, feedbackChannel: Int = FEEDBACK_CHANNEL) {
        val intent = d_2.a(activity, faqChannel, feedbackChannel)
        activity.startActivity(intent)
    }
}
