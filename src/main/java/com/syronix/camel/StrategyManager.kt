/*
 * Maps the ids in a semicolon-separated description to shared strategy objects, runs apply or
 * reset on each listed id in list order, then logs the resulting CameraGlobalConfig flags. Each
 * strategy flips a single config flag, so the only state held here is the last description.
 * Undoing the flags set by an applyStrategies call means passing the same string to
 * resetStrategies.
 */
package com.syronix.camel

import android.text.TextUtils
import com.meituan.robust.PatchProxy

object StrategyManager {
    private val log = app.log.LoggerFactory.createLogger("StrategyManager")

    private const val CAMERA_STRATEGY_NON = "0"
    private const val CAMERA_STRATEGY_SUPPRESS_ABORT_CAPTURES = "1"
    private const val CAMERA_STRATEGY_SUPPRESS_ABORT_CAPTURES_BY_PICTURESIZE_EQUALS_PREVIEWSIZE = "2"
    private const val CAMERA_STRATEGY_SUPPRESS_ABORT_CAPTURES_BY_SUPPRESS_MINMAX = "3"

    /**
     * Holds the last non-empty description passed to either entry point; an empty input leaves it
     * unchanged.
     */
    private var mStrategyDesc = CAMERA_STRATEGY_NON

    /**
     * Built once, so every call reuses the same three strategy instances; ids outside these keys,
     * including "0", match nothing.
     */
    private val mStrategyMaps = mapOf(
        CAMERA_STRATEGY_SUPPRESS_ABORT_CAPTURES to SuppressCaptureStrategy(),
        CAMERA_STRATEGY_SUPPRESS_ABORT_CAPTURES_BY_PICTURESIZE_EQUALS_PREVIEWSIZE to PictureBasedOnPreviewSizeStrategy(),
        CAMERA_STRATEGY_SUPPRESS_ABORT_CAPTURES_BY_SUPPRESS_MINMAX to PictureSizeStrategySuppressMinMax()
    )

    @JvmField
    var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

    fun resetStrategies(strategyDesc: String) {
        if (PatchProxy.proxy(arrayOf<Any>(strategyDesc), this, changeQuickRedirect, false, 4218, arrayOf<Class<*>>(
                String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Example: "1;3" splits to ["1", "3"], which resets SuppressCaptureStrategy and then
        // PictureSizeStrategySuppressMinMax; an id written as " 3", with a space, does not match
        // and is skipped by the null-safe lookup.
        if (!TextUtils.isEmpty(strategyDesc)) {
            mStrategyDesc = strategyDesc
            val strategies = strategyDesc.split(";")
            if (strategies.isNotEmpty()) {
                for (strategy in strategies) {
                    mStrategyMaps[strategy]?.reset()
                }
            }
        }
        // Runs even when the description is empty, so the current flags are logged on every call.
        printCameraGlobalConfig()
    }

    fun applyStrategies(strategyDesc: String) {
        if (PatchProxy.proxy(arrayOf<Any>(strategyDesc), this, changeQuickRedirect, false, 4219, arrayOf<Class<*>>(
                String::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!TextUtils.isEmpty(strategyDesc)) {
            mStrategyDesc = strategyDesc
            val strategies = strategyDesc.split(";")
            if (strategies.isNotEmpty()) {
                // A duplicate id runs apply again, but each strategy's apply only sets its flag to
                // true, so repeats change nothing.
                for (strategy in strategies) {
                    mStrategyMaps[strategy]?.apply()
                }
            }
        }
        printCameraGlobalConfig()
    }

    private fun printCameraGlobalConfig() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4220, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val sForceLegacyCamera = CameraGlobalConfig.isForceLegacyCamera()
        val sForceCamera2 = CameraGlobalConfig.isForceCamera2()
        val sUseAdaptiveCameraSizeStrategy = CameraGlobalConfig.isUseAdaptiveCameraSizeStrategy()
        val sPictureSizeBasedOnPreviewSize = CameraGlobalConfig.isPictureSizeBasedOnPreviewSize()
        val sUseWideAspectRatio = CameraGlobalConfig.isUseWideAspectRatio()
        val sSuppressAbortCaptures = CameraGlobalConfig.isSuppressAbortCaptures()
        log.logInfo(
            "Camera global config:%s",
            "sForceLegacyCamera:$sForceLegacyCamera" +
                    ",sForceCamera2$sForceCamera2" +
                    ",sUseAdaptiveCameraSizeStrategy$sUseAdaptiveCameraSizeStrategy" +
                    ",sPictureSizeBasedOnPreviewSize$sPictureSizeBasedOnPreviewSize" +
                    ",mUseWideAspectRatio$sUseWideAspectRatio" +
                    ",sSuppressAbortCaptures$sSuppressAbortCaptures"
        )
    }


    /**
     * Implemented by the three strategies held in the map.
     */
    interface IStrategy {
        fun apply()
        fun reset()
    }
}
