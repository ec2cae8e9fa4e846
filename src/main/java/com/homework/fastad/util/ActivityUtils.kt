package com.homework.fastad.util

import android.app.Activity
import com.homework.fastad.model.CodePos

/**
 * Checks of the ad layer on activities and code positions.
 */
object ActivityUtils {
    /** whether the activity is gone, finishing or destroyed */
    @JvmStatic
    fun isInvalid(activity: Activity?): Boolean = activity == null || activity.isFinishing || activity.isDestroyed

    /** whether the code position loads through an ad network SDK (not the app's own API ads) */
    @JvmStatic
    fun isSdkAd(codePos: CodePos): Boolean = !codePos.isApi()

    /** an API material taken from the disk cache is on disk already, so it is not preloaded again */
    @JvmStatic
    fun shouldSkipPreload(codePos: CodePos): Boolean = codePos.isApiCache != 0
}
