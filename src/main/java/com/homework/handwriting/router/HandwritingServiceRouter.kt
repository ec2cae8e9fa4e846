package com.homework.handwriting.router

import android.app.Activity
import ad.AdContainer
import com.alibaba.android.arouter.facade.template.IProvider
import com.homework.handwriting.model.HandwritingCommonParam
import com.homework.handwriting.model.HandwritingResult
import java.io.File
import logger.Callback2

/**
 * What the handwriting check asks of the host app, found through the service router (the host
 * registers its implementation under "/handwriting/load"): the user's common parameters for a
 * search, history, statistics, and the camera, pages and sharing the host app owns.
 */
interface HandwritingServiceRouter : IProvider {

    /** Grade, user id and guide version sent with a handwriting search; null when unknown. */
    fun getCommonParam(): HandwritingCommonParam?

    /** Keeps a search result and its photo in the user's history. */
    fun saveHistory(characterResult: HandwritingResult?, imageData: ByteArray?)

    /** Counts a camera event of the given type. */
    fun recordCameraStat(recordType: Int)

    /** Opens the correction camera, telling it where the user came from. */
    fun openCorrectCamera(activity: Activity?, eventId: String?)

    /** The ad slot shown on the result page. */
    fun createAdContainer(): AdContainer?

    /** Opens the camera again from [zybCameraPageSource] ("wc_example": the example page). */
    fun openCamera(context: Activity?, zybCameraPageSource: String?, fragmentActivityInfo: IntArray?)

    /** Shares a result image: 0 QQ, 1 QZone, 2 WeChat chat, 3 WeChat timeline. */
    fun shareImage(activity: Activity?, imageData: File?, shareType: Int)

    /** Records when a loading step of the result page ended (step 1, 2, 3). */
    fun setStatTimestamp(type: Int, timestamp: Long)

    /**
     * Has the picture to share checked before it is shared (imageData, with imageUrl and whether its
     * size is known); callback gets the check's answer (a UserPreShareModel: share on status 1).
     */
    fun checkShareImage(
        activity: Activity?,
        imgWidthHeightAvailable: Boolean,
        imageUrl: String?,
        base64Data: String?,
        imageData: ByteArray?,
        callback: Callback2?
    )
}
