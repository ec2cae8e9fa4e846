/*
 * Holds performance timestamps and flags as global fields written by other code, and turns them
 * into log lines and analytics events. Each report method reads the fields, turns start/end pairs
 * into durations, writes one line to the PerfDebug logger and sends the values with
 * EventLogUtils.logParams. The camera, photo and login reports send on every call. The cold-launch
 * and render reports wait until their readiness flags are set and then send once, recording that
 * in a reported flag.
 */
package com.dradenor.parent.utils

import android.os.Build
import com.meituan.robust.ChangeQuickRedirect
import logging.Logger
import app.adx.report.EventLogUtils

object PerfMonitor {
    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    @JvmField var cameraFunc: Int = 0;
    @JvmField var cameraOpenStart: Long = 0;
    @JvmField var cameraOpenEnd: Long = 0;
    @JvmField var cameraOpenT2Start: Long = 0;
    @JvmField var cameraOpenT2End: Long = 0;
    @JvmField var cameraPreviewStart: Long = 0;
    @JvmField var cameraPreviewEnd: Long = 0;
    @JvmField var cameraState: Int = 0;
    @JvmField var cameraErrorType = 0
    @JvmField var cameraExtraInfo = 0;
    @JvmField var photoStart: Long = 0;
    @JvmField var photoEnd: Long = 0;
    @JvmField var photoRenderStart: Long = 0
    @JvmField var photoFragmentStarted = false
    @JvmField var photoViewReady = false
    @JvmField var photoDataReady = false
    @JvmField var photoReported = false
    @JvmField var userRenderStart: Long = 0
    @JvmField var userViewReady = false
    @JvmField var userDataReady = false
    @JvmField var userReported = false

    @JvmField val logger: Logger = Logger.getLogger("PerfDebug")

    // 为true时不上报冷启动数据
    @JvmField var perfEnabled = true

    /**
     * The launch path must set this to true before reportColdLaunch sends anything; it is cleared
     * again after a report.
     */
    @JvmField var coldLaunchReady = false
    @JvmField var t1Start = 0L
    @JvmField var t1End = 0L
    @JvmField var t2Start = 0L
    @JvmField var t2End = 0L
    @JvmField var t21Start = 0L
    @JvmField var t21End = 0L
    @JvmField var t3Start = 0L
    @JvmField var t3End = 0L
    @JvmField var t31Start = 0L
    @JvmField var t31End = 0L
    @JvmField var t32Start = 0L
    @JvmField var t32End = 0L
    @JvmField var coldStartT4Type = 0

    // the launcher's (InitActivity's) timings and report flags, reset on each launch
    @JvmField var initStartTime = 0L
    @JvmField var initReported = false
    @JvmField var splashShowReported = false
    @JvmField var homeShowReported = false
    @JvmField var adShowReported = false
    @JvmField var adStartTime = 0L
    @JvmField var adClicked = false
    @JvmField var adSkipped = false
    @JvmField var isFirstLaunch = true
    @JvmField var t4Start = 0L
    @JvmField var t4End = 0L
    @JvmField var t41Start = 0L
    @JvmField var t41End = 0L
    @JvmField var t42Start = 0L
    @JvmField var t42End = 0L
    @JvmField var extraStartTime = 0L
    @JvmField var extraEndTime = 0L
    @JvmField var coldLaunchReported = false

    /**
     * Sends one CAMERA_PERF event with cameraType 1. Each phase counts only if its start is
     * positive and end minus start is above 0 and below 30 * 1000; otherwise it is 0. Example:
     * start 1000 and end 1800 give 800, while end 41000 gives 40000, which is sent as 0.
     */
    @JvmStatic
    fun reportCameraPerf() {
        var t1 = 0L
        if (cameraOpenStart > 0 && cameraOpenEnd - cameraOpenStart > 0 && cameraOpenEnd - cameraOpenStart < 30 * 1000L) {
            t1 = cameraOpenEnd - cameraOpenStart
        }
        var t21 = 0L
        if (cameraOpenT2Start > 0 && cameraOpenT2End - cameraOpenT2Start > 0 && cameraOpenT2End - cameraOpenT2Start < 30 * 1000L) {
            t21 = cameraOpenT2End - cameraOpenT2Start
        }
        var t3 = 0L
        if (cameraPreviewStart > 0 && cameraPreviewEnd - cameraPreviewStart > 0 && cameraPreviewEnd - cameraPreviewStart < 30 * 1000L) {
            t3 = cameraPreviewEnd - cameraPreviewStart
        }
        val cameraFunction = cameraFunc
        val cameraState = cameraState
        val cameraErrorType = cameraErrorType
        val cameraExtraInfo = cameraExtraInfo
        logger.log("cameraFunc=$cameraFunction, cameraOpenT1Elapse=${t1}" +
                ", cameraOpenT2Elapse=${t21}, cameraOpenT3Elapse=$t3" +
                ", cameraOpenState=$cameraState" +
                ", cameraErrorType=$cameraErrorType" +
                ", cameraExtraInfo=$cameraExtraInfo" +
                ", cameraDeviceBrand=${Build.BRAND}")
        // cameraOpenCost adds the two open phases, so t1 800 and t21 200 send 1000;
        // cameraPreviewCost is t3 alone.
        EventLogUtils.logParams("CAMERA_PERF",
                "cameraType", "1",
                "cameraFunc", cameraFunction.toString(),
                "cameraOpenCost", (t1 + t21).toString(),
                "cameraPreviewCost", t3.toString(),
                "cameraState", cameraState.toString(),
                "cameraErrorType", cameraErrorType.toString(),
                "cameraExtraInfo", cameraExtraInfo.toString(),
                "cameraDeviceBrand", Build.BRAND)
    }

    /**
     * Passes the values through unchanged; a null loginState appears as null in the log line.
     */
    @JvmStatic
    fun reportLoginPerf(type: String, loginState: String?, ext: String, from: String) {
        logger.log("loginType=${type}, loginState=${loginState}, from=${from}, ext=${ext}")
        EventLogUtils.logParams("LOGIN_PERF",
                "loginType", type,
                "loginState", loginState,
                "loginExt", ext,
                "loginFrom", from)
    }

    /**
     * Sends CAMERA_PERF with cameraType 2, with no start check or 30 * 1000 cap: any positive
     * photoEnd minus photoStart is sent, and photoState is 1 only when that cost is above 0.
     */
    @JvmStatic
    fun reportPhotoPerf() {
        var t3 = 0L
        if (photoEnd - photoStart > 0) {
            t3 = photoEnd - photoStart
        }
        val cameraFunction = cameraFunc
        logger.log("cameraFunc=${cameraFunction}, photoElapse=${t3}")
        EventLogUtils.logParams("CAMERA_PERF",
                "cameraType", "2",
                "cameraFunc", cameraFunction.toString(),
                "photoState", if (t3 > 0) "1" else "0",
                "photoCost", t3.toString(),
                "cameraDeviceBrand", Build.BRAND)
    }

    /**
     * Three guards run in order (already reported, not ready, perfEnabled true), and each returns
     * without sending.
     */
    fun reportColdLaunch() {
        if (coldLaunchReported) {
            return
        }
        if (!coldLaunchReady) {
            return
        }

        // Following the flag's comment, true blocks the report, so the event goes out only after
        // something sets perfEnabled to false.
        if (perfEnabled) {
            return
        }

        // Each segment is end minus start, and zero or negative results are sent as 0: an end
        // never stamped, such as t1Start 500 with t1End 0, gives 0.
        var t1 = 0L
        if (t1End - t1Start > 0) {
            t1 = t1End - t1Start
        }

        var t2 = 0L
        if (t2End - t2Start > 0) {
            t2 = t2End - t2Start
        }

        var t21 = 0L
        if (t21End - t21Start > 0) {
            t21 = t21End - t21Start
        }

        var t3 = 0L
        if (t3End - t3Start > 0) {
            t3 = t3End - t3Start
        }

        var t31 = 0L
        if (t31End - t31Start > 0) {
            t31 = t31End - t31Start
        }

        var t32 = 0L
        if (t32End - t32Start > 0) {
            t32 = t32End - t32Start
        }

        var t4 = 0L
        if (t4End - t4Start > 0) {
            t4 = t4End - t4Start
        }

        var t41 = 0L
        if (t41End - t41Start > 0) {
            t41 = t41End - t41Start
        }

        var t42 = 0L
        if (t42End - t42Start > 0) {
            t42 = t42End - t42Start
        }

        logger.log("coldStartT1Elapse=$t1, coldStartT2Elapse=$t2, coldStartT21Elapse=$t21, coldStartT3Elapse=$t3, coldStartT31Elapse=$t31, coldStartT32Elapse=$t32, coldStartT4Type=$coldStartT4Type, coldStartT4Elapse=$t4, coldStartT41Elapse=$t41, coldStartT42Elapse=$t42")
        EventLogUtils.logParams(
                "COLD_LAUNCH_PERF",
                "t1launch", t1.toString(),
                "t2launch", t2.toString(),
                "t21launch", t21.toString(),
                "t3launch", t3.toString(),
                "t31launch", t31.toString(),
                "t32launch", t32.toString(),
                "t4launchtype", coldStartT4Type.toString(),
                "t4launch", t4.toString(),
                "t41launch", t41.toString(),
                "t42launch", t42.toString()
        )
        // Marking the report as sent and clearing readiness makes every later call return at the
        // first guard, even if the timestamps change.
        coldLaunchReported = true
        coldLaunchReady = false
    }

    /**
     * Needs photoFragmentStarted, photoViewReady and photoDataReady all set, so it can be called
     * at each of those points and sends when the last one arrives.
     */
    fun reportPhotoRender() {
        if (photoReported) {
            return
        }
        if (!photoFragmentStarted) {
            return
        }
        if (!photoViewReady) {
            return
        }
        if (!photoDataReady) {
            return
        }
        // The duration runs from photoRenderStart to now; a negative result, with photoRenderStart
        // later than now, is sent as 0.
        var v = System.currentTimeMillis() - photoRenderStart
        logger.log("PhotoPerfData:$v")
        EventLogUtils.logParams(
                "FRAGMENT_RENDER_PERFORMANCE",
                "perfphoto", (if (v <= 0) 0L else v).toString()
        )
        photoReported = true
    }

    /**
     * Works like reportPhotoRender but has no fragment-started flag, so view and data readiness
     * are enough.
     */
    fun reportUserRender() {
        if (userReported) {
            return
        }
        if (!userViewReady) {
            return
        }
        if (!userDataReady) {
            return
        }
        var v = System.currentTimeMillis() - userRenderStart
        logger.log("UserPerfData:$v")
        EventLogUtils.logParams(
                "FRAGMENT_RENDER_PERFORMANCE",
                "perfuser", (if (v <= 0) 0L else v).toString()
        )
        // Set only after sending, so a call that returned early leaves it false and a later call
        // can still report.
        userReported = true
    }
}
