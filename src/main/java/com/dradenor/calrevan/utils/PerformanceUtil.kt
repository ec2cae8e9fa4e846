/*
 * Collects camera and layout timing values in process-wide mutable fields and reports the camera
 * ones to Analytics under the CAMERA_PERF event. Callers write begin and end timestamps and state
 * codes into the camera fields, either directly or through setCameraOpenInfo, then call
 * postCameraOpenData or postPhotoData, which derive costs from those fields. The report's
 * cameraType is "1" for camera opening and "2" for photo capture. In this code the layout
 * timestamps and flags are only ever reset, by initPerfData, which also runs once when the object
 * is first used.
 */
package com.dradenor.calrevan.utils

import android.os.Build
import com.baidu.homework.common.log.LogHelper
import analytics.Analytics

object PerformanceUtil {

    private val TAG = "PerfDebug"

    private val log = LogHelper.getLogger(TAG)

    // 拍搜场景：摄像头打开耗时
    @JvmStatic
    var cameraOpenT1Begin: Long = 0L
    @JvmStatic
    var cameraOpenT1End: Long = 0L
    @JvmStatic
    var cameraOpenT2Begin: Long = 0L
    @JvmStatic
    var cameraOpenT2End: Long = 0L
    @JvmStatic
    var cameraOpenT3Begin: Long = 0L
    @JvmStatic
    var cameraOpenT3End: Long = 0L
    @JvmStatic
    var cameraOpenState = 0             // 摄像头打开状态
    @JvmStatic
    var cameraErrorType = 0             // 摄像头打开错误情况诱因
    @JvmStatic
    var cameraExtraInfo = 0             // 摄像头打开额外信息
    @JvmStatic
    var cameraFunc = 0                  // 摄像头功能标识

    // 拍搜场景：图片捕获耗时
    @JvmStatic
    var photoBegin: Long = 0L
    @JvmStatic
    var photoEnd: Long = 0L

    // 拍题布局
    internal var photoStartTimestamp: Long = 0L
    internal var photoEndTimestamp: Long = 0L
    internal var photoLayoutFlag = false

    // 内容模块数据拉取完成状态
    internal var photoExerciseDataFlag = false
    internal var photoBannerDataFlag = false

    internal var photoPerfPostFlag = false

    // 学习互动布局展示
    internal var interlocutionStartTimestamp: Long = 0L
    internal var interlocutionEndTimestamp: Long = 0L
    internal var interlocutionMainLayoutFlag = false
    internal var interlocutionSubLayoutFlag = false
    internal var interlocutionRecommandFlag = false
    internal var interlocutionExpertGroupFlag = false
    internal var interlocutionHotTopicFlag = false

    internal var interlocutionPerfPostFlag = false

    // 用户中心布局展示
    internal var userStartTimestamp: Long = 0L
    internal var userEndTimestamp: Long = 0L
    internal var userLayoutFlag = false
    internal var userInfoFlag = false
    internal var userAdxFlag = false

    internal var userPerfPostFlag = false

    init {
        initPerfData()
    }

    /**
     * Clears the photo, interlocution and user layout timestamps and flags; the camera timing
     * fields keep their values between reports.
     */
    @JvmStatic
    fun initPerfData() {
        photoStartTimestamp = 0L
        photoEndTimestamp = 0L
        photoLayoutFlag = false
        photoExerciseDataFlag = false
        photoBannerDataFlag = false

        photoPerfPostFlag = false

        interlocutionStartTimestamp = 0L
        interlocutionEndTimestamp = 0L
        interlocutionMainLayoutFlag = false
        interlocutionSubLayoutFlag = false
        interlocutionRecommandFlag = false
        interlocutionExpertGroupFlag = false
        interlocutionHotTopicFlag = false

        interlocutionPerfPostFlag = false

        userStartTimestamp = 0L
        userEndTimestamp = 0L
        userLayoutFlag = false
        userInfoFlag = false
        userAdxFlag = false
    }

    @JvmStatic
    fun setCameraOpenInfo(openState: Int, errorType: Int, extraInfo: Int) {
        cameraOpenState = openState
        cameraErrorType = errorType
        cameraExtraInfo = extraInfo
    }

    @JvmStatic
    fun postCameraOpenData() {
        // Each span counts only when its begin is positive and end minus begin is greater than 0
        // and less than 30000; otherwise it contributes 0. For example, a T1 of 400 and a T2 of
        // 35000 give an open cost of 400, because T2 is dropped.
        val looperT1Elapse = if (cameraOpenT1Begin > 0  && (cameraOpenT1End - cameraOpenT1Begin > 0) && cameraOpenT1End - cameraOpenT1Begin < 30 * 1000) cameraOpenT1End - cameraOpenT1Begin else 0L
        val eventT1Elapse = if (cameraOpenT2Begin > 0 && (cameraOpenT2End - cameraOpenT2Begin > 0) && cameraOpenT2End - cameraOpenT2Begin < 30 * 1000) cameraOpenT2End - cameraOpenT2Begin else 0L
        val cameraOpenElapse = looperT1Elapse + eventT1Elapse

        val cameraPreviewElapse = if (cameraOpenT3Begin > 0 && (cameraOpenT3End - cameraOpenT3Begin > 0) && cameraOpenT3End - cameraOpenT3Begin < 30 * 1000) cameraOpenT3End - cameraOpenT3Begin else 0L

        log.debug("cameraFunc=" + cameraFunc + ", cameraOpenT1Elapse=" + looperT1Elapse + ", cameraOpenT2Elapse=" + eventT1Elapse + ", cameraOpenT3Elapse=" + cameraPreviewElapse + ", cameraOpenState=" + cameraOpenState + ", cameraErrorType=" + cameraErrorType + ", cameraExtraInfo=" + cameraExtraInfo + ", cameraDeviceBrand=" + Build.BRAND)
        // All values are sent as strings, and Build.BRAND is attached to each report.
        Analytics.logEvent("CAMERA_PERF", "cameraType", "1",
            "cameraFunc", cameraFunc.toString(),
            "cameraOpenCost", cameraOpenElapse.toString(),
            "cameraPreviewCost", cameraPreviewElapse.toString(),
            "cameraState", cameraOpenState.toString(),
            "cameraErrorType", cameraErrorType.toString(),
            "cameraExtraInfo", cameraExtraInfo.toString(),
            "cameraDeviceBrand", Build.BRAND)

    }

    @JvmStatic
    fun postPhotoData() {
        // Unlike the open spans, this one has no upper bound. If the end is not after the begin,
        // photoCost is 0 and photoState is "0". For example, begin 500 and end 900 give photoCost
        // 400 and photoState "1".
        val elapse = if (photoEnd - photoBegin > 0) photoEnd - photoBegin else 0L
        log.debug("cameraFunc=" + cameraFunc + ", photoElapse=" + elapse)
        Analytics.logEvent("CAMERA_PERF", "cameraType", "2",
            "cameraFunc", cameraFunc.toString(),
            "photoState", if (elapse > 0) "1" else "0",
            "photoCost", elapse.toString(),
            "cameraDeviceBrand", Build.BRAND)
    }

}
