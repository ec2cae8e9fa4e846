/*
 * Records launch, camera, photo and page-render timings in shared mutable fields and reports them
 * as events through log, each as an event name followed by alternating key and value strings.
 * Callers elsewhere set the begin and end stamps, then the post or judge methods turn each pair
 * into a non-negative span and send it. Cold-start, photo-page and user-page reports are one-shot:
 * flags gate them until every piece is ready and block a second send. Each non-trivial method
 * first asks PatchProxy.proxy with changeQuickRedirect and returns without running its body when
 * the result reports isSupported.
 */
package com.dradenor.parent.utils

import android.app.Activity
import android.os.Build
import android.os.SystemClock
import com.baidu.homework.common.log.LogHelper
import com.baidu.homework.common.utils.ProcessUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.stat.log
import kotlin.jvm.JvmStatic

object PerformanceUtil {

    /**
     * Passed into every PatchProxy.proxy call below.
     */
    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Must be true for handleColdStart to schedule its work; judgeAndPostColdStartData clears it
     * after sending.
     */
    @JvmStatic var coldStartFlag = false
    /**
     * Set once the cold-start event is sent, so later calls send nothing.
     */
    @JvmStatic var coldStartPerfSendFlag = false //发送启动性能数据标志
    @JvmStatic var coldStartT1Begin = 0L
    @JvmStatic var coldStartT1End = 0L
    @JvmStatic var coldStartT2Begin = 0L
    @JvmStatic var coldStartT2End = 0L
    @JvmStatic var coldStartT21Begin = 0L
    @JvmStatic var coldStartT21End = 0L
    @JvmStatic var coldStartT3Begin = 0L
    @JvmStatic var coldStartT3End = 0L
    @JvmStatic var coldStartT31Begin = 0L
    @JvmStatic var coldStartT31End = 0L
    @JvmStatic var coldStartT32Begin = 0L
    @JvmStatic var coldStartT32End = 0L
    @JvmStatic var coldStartT4Begin = 0L
    @JvmStatic var coldStartT4End = 0L
    @JvmStatic var coldStartT41Begin = 0L
    @JvmStatic var coldStartT41End = 0L
    @JvmStatic var coldStartT42Begin = 0L
    @JvmStatic var coldStartT42End = 0L
    /**
     * handleColdStart sets this to 2 before sending; it is reported as t4launchtype.
     */
    @JvmStatic var coldStartT4Type = 0

    /**
     * The span between these two is subtracted from the total launch time in handleColdStart,
     * which zeroes both afterwards.
     */
    @JvmStatic var coldStartAdBegin = 0L
    @JvmStatic var coldStartAdEnd = 0L

    //推送点击启动标志位
    @JvmStatic var isStartFromPush = true

    //拍照页性能统计数据
    @JvmStatic var photoBegin = 0L
    @JvmStatic var photoEnd = 0L
    /**
     * Reported in both camera-open and photo events.
     */
    @JvmStatic var cameraFunc = 0
    /**
     * These four flags gate judgeAndPostPhotoPerfData: the three readiness flags must all be true
     * and the post flag false.
     */
    internal var photoLayoutFlag = false
    internal var photoExerciseDataFlag = false
    internal var photoBannerDataFlag = false
    internal var photoPerfPostFlag = false
    internal var photoStartTimestamp = 0L
    internal var photoEndTimestamp = 0L

    //Camera打开数据
    @JvmStatic var cameraOpenT1Begin = 0L
    @JvmStatic var cameraOpenT1End = 0L
    @JvmStatic var cameraOpenT2Begin = 0L
    @JvmStatic var cameraOpenT2End = 0L
    @JvmStatic var cameraOpenT3Begin = 0L
    @JvmStatic var cameraOpenT3End = 0L
    /**
     * Written together by setCameraOpenInfo and reported unchanged by postCameraOpenData.
     */
    @JvmStatic var cameraOpenState = 0
    @JvmStatic var cameraErrorType = 0 //错误类型
    @JvmStatic var cameraExtraInfo = 0 //扩展信息

    //个人中心页性能统计数据
    internal var userLayoutFlag = false
    internal var userInfoFlag = false
    internal var userPerfPostFlag = false
    internal var userStartTimestamp = 0L
    internal var userEndTimestamp = 0L

    /**
     * Debug logger shared by all methods; debug output goes here while reported events go through
     * log.
     */
    private val log = LogHelper.getLogger("PerfDebug")

    /**
     * Runs once when the object is first used, so the page flags and timestamps start cleared.
     */
    init {
        initPerfData()
    }

    /**
     * 初始化拍照页和个人中心页性能统计数据
     */
    @JvmStatic fun initPerfData() {
        photoStartTimestamp = 0L
        photoEndTimestamp = 0L
        photoLayoutFlag = false
        photoExerciseDataFlag = false
        photoBannerDataFlag = false
        photoPerfPostFlag = false

        userStartTimestamp = 0L
        userEndTimestamp = 0L
        userLayoutFlag = false
        userInfoFlag = false
    }

    fun handleColdStart(activity: Activity) {
        // When the patch proxy reports isSupported the method returns without running its body.
        if (PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect,false, 29151, arrayOf(Activity::class.java),Void.TYPE).isSupported) return
        // Proceeds only when the current process name equals the package name.
        if (activity.packageName == ProcessUtil.getCurrentProcessName(activity)) {
            if (coldStartFlag) {
                // Defers the T4 end stamp to a later main-thread message queued through the decor
                // view instead of taking it during this call.
                activity.window.decorView.post {
                    if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect,true, 29158, arrayOf(),Void.TYPE).isSupported) return@post
                    coldStartT4Type = 2
                    coldStartT4End = SystemClock.elapsedRealtime()
                    // T42 ends at the same instant as T4.
                    coldStartT42End = coldStartT4End
                    // Sends first; if it skips (already sent, or push start) the debug line below
                    // still runs.
                    judgeAndPostColdStartData()
                    // Example: T2Begin 1000 and T4End 4000 give 3000; with ad stamps 500 and 1700
                    // the ad takes 1200, so launchTime is 1800.
                    val totalLaunchTime = coldStartT4End - coldStartT2Begin
                    val launchTime = totalLaunchTime - (coldStartAdEnd-coldStartAdBegin)
                    LogHelper.getLogger("DispatcherLog").info("launchTime=" + launchTime +
                            ", totalLaunchTime=" + totalLaunchTime +
                            ", T2=" + (coldStartT2End-coldStartT2Begin) +
                            ", T21=" + (coldStartT21End-coldStartT21Begin) +
                            ", T3=" + (coldStartT3End-coldStartT3Begin) +
                            ", T4=" + (coldStartT4End-coldStartT4Begin) +
                            ", T41=" + (coldStartT41End-coldStartT41Begin) +
                            ", T42=" + (coldStartT42End-coldStartT42Begin) +
                            ", AdTime=" +(coldStartAdEnd-coldStartAdBegin) +
                            ", T3-Ad=" + (coldStartT3End-coldStartT3Begin-(coldStartAdEnd-coldStartAdBegin)))
                    // Cleared only after the log line above, which still needs the ad span.
                    coldStartAdBegin = 0
                    coldStartAdEnd = 0
                }
            }
        }
    }

    /**
     * Stores the three values as given; they are sent later by postCameraOpenData.
     */
    @JvmStatic fun setCameraOpenInfo(openState: Int, errorType: Int, extraInfo: Int) {
        cameraOpenState = openState
        cameraErrorType = errorType
        cameraExtraInfo = extraInfo
    }

    /**
     * Sends the photo-page render time once all three readiness flags are set.
     */
    fun judgeAndPostPhotoPerfData() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,false, 29152, arrayOf(),Void.TYPE).isSupported) return
        if (photoLayoutFlag && photoExerciseDataFlag && photoBannerDataFlag && !photoPerfPostFlag) {
            // Wall-clock end stamp; the span is measured against photoStartTimestamp.
            photoEndTimestamp = System.currentTimeMillis()
            var photoPerfData = photoEndTimestamp - photoStartTimestamp
            log.debug("PhotoPerfData:" + photoPerfData)
            // A span of zero or less, such as an end stamp before the start, is reported as 0.
            if (photoPerfData <= 0) {
                photoPerfData = 0
            }
            log("FRAGMENT_RENDER_PERFORMANCE", "perfphoto", photoPerfData.toString())
            // Blocks any further photo send until this flag is cleared again.
            photoPerfPostFlag = true
        }
    }

    /**
     * Sends the user-page render time once layout and info are both flagged ready.
     */
    fun judgeAndPostUserPerfData() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,false, 29153, arrayOf(),Void.TYPE).isSupported) return
        if (userLayoutFlag && userInfoFlag && !userPerfPostFlag) {
            userEndTimestamp = System.currentTimeMillis()
            var userPerfData = userEndTimestamp - userStartTimestamp
            log.debug("UserPerfData:" + userPerfData)
            // Negative spans clamp to 0, as in the photo path.
            if (userPerfData <= 0) {
                userPerfData = 0
            }
            log("FRAGMENT_RENDER_PERFORMANCE", "perfuser", userPerfData.toString())
            userPerfPostFlag = true
        }
    }

    /**
     * Sends the cold-start breakdown only once, only while coldStartFlag is set and only when
     * isStartFromPush is false.
     */
    fun judgeAndPostColdStartData() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,false,29154, arrayOf(),Void.TYPE).isSupported) return
        if (!coldStartPerfSendFlag && coldStartFlag && !isStartFromPush) {
            // Each span is clamped to 0 when end is not after begin, e.g. begin 500 and end 400
            // gives 0, not -100.
            val coldStartT1Elapse = if (coldStartT1End - coldStartT1Begin > 0) coldStartT1End - coldStartT1Begin else 0L
            val coldStartT2Elapse = if (coldStartT2End - coldStartT2Begin > 0) coldStartT2End - coldStartT2Begin else 0L
            val coldStartT21Elapse = if (coldStartT21End - coldStartT21Begin > 0) coldStartT21End - coldStartT21Begin else 0L
            val coldStartT3Elapse = if (coldStartT3End - coldStartT3Begin > 0) coldStartT3End - coldStartT3Begin else 0L
            val coldStartT31Elapse = if (coldStartT31End - coldStartT31Begin > 0) coldStartT31End - coldStartT31Begin else 0L
            val coldStartT32Elapse = if (coldStartT32End - coldStartT32Begin > 0) coldStartT32End - coldStartT32Begin else 0L
            val coldStartT4Elapse = if (coldStartT4End - coldStartT4Begin > 0) coldStartT4End - coldStartT4Begin else 0L
            val coldStartT41Elapse = if (coldStartT41End - coldStartT41Begin > 0) coldStartT41End - coldStartT41Begin else 0L
            val coldStartT42Elapse = if (coldStartT42End - coldStartT42Begin > 0) coldStartT42End - coldStartT42Begin else 0L
            log.debug("coldStartT1Elapse=" + coldStartT1Elapse + ", coldStartT2Elapse=" + coldStartT2Elapse +
                    ", coldStartT21Elapse=" + coldStartT21Elapse + ", coldStartT3Elapse=" + coldStartT3Elapse +
                    ", coldStartT31Elapse=" + coldStartT31Elapse + ", coldStartT32Elapse=" + coldStartT32Elapse +
                    ", coldStartT4Type=" + coldStartT4Type + ", coldStartT4Elapse=" + coldStartT4Elapse +
                    ", coldStartT41Elapse=" + coldStartT41Elapse + ", coldStartT42Elapse=" + coldStartT42Elapse)
            log("COLD_LAUNCH_PERF", "t1launch", coldStartT1Elapse.toString(), "t2launch", coldStartT2Elapse.toString(),
                    "t21launch", coldStartT21Elapse.toString(), "t3launch", coldStartT3Elapse.toString(),
                    "t31launch", coldStartT31Elapse.toString(), "t32launch", coldStartT32Elapse.toString(),
                    "t4launchtype", coldStartT4Type.toString(), "t4launch", coldStartT4Elapse.toString(),
                    "t41launch", coldStartT41Elapse.toString(), "t42launch", coldStartT42Elapse.toString())
            // Both flags change together, so later calls skip the send.
            coldStartPerfSendFlag = true
            coldStartFlag = false
        }
    }

    /**
     * Reports camera open cost, with no one-shot flag, so each call sends again.
     */
    @JvmStatic fun postCameraOpenData() {
        if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect,true, 29155, arrayOf(),Void.TYPE).isSupported) return
        // A span counts only if begin is positive and the difference is between 1 and 29999; e.g.
        // begin 100 and end 350 gives 250, while a missing begin or a 30000 gap gives 0.
        val cameraOpenT1Elapse = if (cameraOpenT1Begin > 0 && cameraOpenT1End - cameraOpenT1Begin > 0 && cameraOpenT1End - cameraOpenT1Begin < 30000) cameraOpenT1End - cameraOpenT1Begin else 0L
        val cameraOpenT2Elapse = if (cameraOpenT2Begin > 0 && cameraOpenT2End - cameraOpenT2Begin > 0 && cameraOpenT2End - cameraOpenT2Begin < 30000) cameraOpenT2End - cameraOpenT2Begin else 0L
        val cameraOpenT3Elapse = if (cameraOpenT3Begin > 0 && cameraOpenT3End - cameraOpenT3Begin > 0 && cameraOpenT3End - cameraOpenT3Begin < 30000) cameraOpenT3End - cameraOpenT3Begin else 0L
        log.debug("cameraFunc=" + cameraFunc + ", cameraOpenT1Elapse=" + cameraOpenT1Elapse + ", cameraOpenT2Elapse=" + cameraOpenT2Elapse +
                ", cameraOpenT3Elapse=" + cameraOpenT3Elapse + ", cameraOpenState=" + cameraOpenState + ", cameraErrorType=" + cameraErrorType +
                ", cameraExtraInfo=" + cameraExtraInfo + ", cameraDeviceBrand=" + Build.BRAND)
        // cameraOpenCost is T1 plus T2; e.g. spans 250 and 200 report 450, and T3 is sent on its
        // own as cameraPreviewCost.
        log("CAMERA_PERF", "cameraType", "1", "cameraFunc", cameraFunc.toString(), "cameraOpenCost", (cameraOpenT1Elapse + cameraOpenT2Elapse).toString(),
                "cameraPreviewCost", cameraOpenT3Elapse.toString(), "cameraState", cameraOpenState.toString(),
                "cameraErrorType", cameraErrorType.toString(), "cameraExtraInfo", cameraExtraInfo.toString(), "cameraDeviceBrand", Build.BRAND)
    }

    /**
     * Reports one capture duration, with photoState 1 when the span is positive and 0 otherwise.
     */
    @JvmStatic fun postPhotoData() {
        if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect,true, 29156, arrayOf(),Void.TYPE).isSupported) return
        // End not after begin, including both still 0, yields 0.
        val photoElapse = if (photoEnd - photoBegin > 0) photoEnd - photoBegin else 0L
        log.debug("cameraFunc=" + cameraFunc + ", photoElapse=" + photoElapse)
        log("CAMERA_PERF", "cameraType", "2", "cameraFunc", cameraFunc.toString(),
                "photoState", if (photoElapse > 0) "1" else "0", "photoCost", photoElapse.toString(),
                "cameraDeviceBrand", Build.BRAND)
    }

    /**
     * Forwards the four strings unchanged, with no clamping or gating.
     */
    @JvmStatic fun postLoginData(type: String, state: String, ext: String, from: String) {
        if (PatchProxy.proxy(arrayOf(type, state, ext, from), null, changeQuickRedirect,true, 29157, arrayOf(String::class.java, String::class.java, String::class.java, String::class.java),Void.TYPE).isSupported) return
        log.debug("loginType=" + type + ", loginState=" + state + ", from=" + from + ", ext=" + ext)
        log("LOGIN_PERF", "loginType", type, "loginState", state, "loginExt", ext, "loginFrom", from)
    }
}
