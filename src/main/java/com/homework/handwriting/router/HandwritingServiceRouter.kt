package com.homework.handwriting.router

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider
import com.homework.handwriting.model.HandwritingCommonParam
import java.io.File

/**
 * What the handwriting check asks of the host app, found through the service router: the user's
 * common parameters for a search, and the pages and sharing the host app owns.
 */
interface HandwritingServiceRouter : IProvider {

    /** Grade, user id and guide version sent with a handwriting search; null when unknown. */
    fun getHandwritingCommonParam(): HandwritingCommonParam?

    /** Opens the correction page, telling it where the user came from. */
    fun jumpToCorrect(activity: Activity?, referer: String?)

    /** Opens a page by its url; [location] is where on screen the tap was. */
    fun launchPage(activity: Activity, url: String?, location: IntArray?)

    /** Shares a saved result image; [requestCode] comes back with the share's result. */
    fun shareImageFile(activity: Activity, file: File, requestCode: Int)

    /** Records when a loading step of the result page ended (step 1, 2, ...). */
    fun recordLoadTime(step: Int, time: Long)
}
