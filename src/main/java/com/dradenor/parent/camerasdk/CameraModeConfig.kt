/*
 * Supplies the camera SDK with this app's CameraConfig: fixed capture limits, per-mode icons and
 * example images, guide flags, and values read from user, A/B-test and preference state. Many
 * members just delegate to the CameraConfig defaults through super or return constants. The rest
 * are getters that run on each read, so they follow the current user, preferences and
 * dynamic-module state instead of a snapshot. Mode-specific choices key on
 * strategy.modeItem.modeId. The guide pair works in order: needsGuide reads the shown flags, and
 * markGuideShown sets the matching flag, so a guide counts as needed until it is marked.
 */
package com.dradenor.parent.camerasdk

import android.os.Build
import android.view.View

import androidx.annotation.DrawableRes

import com.alibaba.android.arouter.launcher.ARouter
import com.syronix.dynamic.api.IDynamicService
import com.dradenor.camera.activity.CameraSDKBaseActivity
import com.dradenor.camera.strategy.cameramode.BaseCameraStrategy
import com.dradenor.parent.R
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.utils.abtest.ABTestUtil
import com.dradenor.parent.whole.activity.PicSearchActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.whole.utils.DefaultTextHolder
import com.dradenor.parent.user.UserManager

import app.camera.callback.CameraConfig
import app.callback.LifecycleCallback
import camerainfo.CameraInfo
import app.net.errors.CameraConstants
import app.camera2.BubbleConfig
import app.camera2.CameraSettings
import app.camera2.EmptyMarker
import app.camera2.LiveCropSource
import app.camera2.SubTabEntry
import app.camera2.SubTabTopExampleEntity
import app.camera2.SubTabWrongEntranceEntity
import app.prefs.PreferenceHelper
import app.adx.report.EventLogUtils

class CameraModeConfig : CameraConfig {

    /**
     * Resolved through ARouter only on first access and then cached by lazy; it is nullable, and a
     * null service makes isAutoBoxEnabled return false.
     */
    private val dynamicService: IDynamicService? by lazy {
        ARouter.getInstance().navigation(IDynamicService::class.java)
    }

    override val bottomBarConfig: SubTabEntry?
        get() = super.bottomBarConfig

    /**
     * A new one-element list with a single BubbleConfig is built on every read.
     */
    override val tipList: List<BubbleConfig>
        get() = listOf(BubbleConfig(1))

    override val hintText: String
        get() = super.hintText

    override val uid: Long
        get() = UserManager.getInstance().uid

    override val modeCode: Int
        get() = CameraConstants.MODE_CODE

    override val height: Int
        get() = 1440

    override val maxSize: Int
        get() = 1000000
    override val quality: Int
        get() = 90
    override val statusText: String
        get() = DefaultTextHolder.getInstance().status

    override val cropSuffix: String
        get() = "_camera_crop"

    /**
     * Computed on each read from the current PicSearchActivity.requestStartTime, so the tag
     * changes whenever that value changes.
     */
    override val searchTag: String
        get() = PicSearchActivity.requestStartTime.toString()

    override val userType: Int
        get() = UserUtil.getGrade()

    override fun getButtonText(maxCount: Int): String {
        return "确认"
    }

    override fun canCrop(): Boolean = true

    override fun createView(activity: CameraSDKBaseActivity, strategy: BaseCameraStrategy, cameraInfo: CameraInfo?): View? {
        return super.createView(activity, strategy, cameraInfo)
    }

    @get:DrawableRes
    override val iconRes: Int
        get() = 0

    override fun getTitleForStrategy(strategy: BaseCameraStrategy): String? {
        return super.getTitleForStrategy(strategy)
    }

    override fun getIconResForStrategy(strategy: BaseCameraStrategy): Int {
        val modeCode: Int = strategy.modeItem.modeId
        // Only modeId 6 gets the write-involve icon; every other mode, including 5, falls through
        // to the fuse icon.
        return if (modeCode == 6) R.drawable.fuse_search_camera_write_involve_icon_ic else R.drawable.fuse_search_camera_mode_fuse_icon
    }

    override val extraConfig: LifecycleCallback?
        get() = null

    override val processingConfig: String
        get() = ABTestUtil.getCameraProcessingConfig()

    override val modeCodeA: Int
        get() = CameraConstants.MODE_CODE_PRIMARY
    override val modeCodeB: Int
        get() = CameraConstants.MODE_CODE_SECONDARY
    override val modeCodeC: Int
        get() = CameraConstants.MODE_CODE_PRIMARY
    override val modeCodeD: Int
        get() = CameraConstants.MODE_CODE_TERTIARY
    override val modeCodeE: Int
        get() = CameraConstants.MODE_CODE_TERTIARY
    override val modeCodeF: Int
        get() = CameraConstants.MODE_CODE_TERTIARY


    override val topConfig: SubTabEntry?
        get() = super.topConfig

    override val bottomConfig: SubTabEntry?
        get() = super.bottomConfig

    override val leftConfig: SubTabEntry?
        get() = super.leftConfig

    override val rightConfig: SubTabEntry?
        get() = super.rightConfig

    override val fuseConfig: SubTabTopExampleEntity?
        get() = super.fuseConfig

    override val optionConfig: EmptyMarker?
        get() = super.optionConfig

    override val leftSecondaryConfig: SubTabTopExampleEntity?
        get() = super.leftSecondaryConfig

    override val resultConfig: SubTabWrongEntranceEntity?
        get() = super.resultConfig

    /**
     * Eleven positional arguments, where only the third and fourth booleans are true and the
     * trailing int is 0, so any edit must follow the CameraSettings constructor order exactly.
     */
    override val cameraUiConfig: CameraSettings?
        get() = CameraSettings(false, false, true, true, false, false, false, false, false, false, 0)

    /**
     * 3 * 1000 gives 3000 milliseconds, that is three seconds.
     */
    override val timeoutMillis: Int
        get() = 3 * 1000

    override val qualitySecondary: Int
        get() = 90

    override fun canCropCamera(): Boolean {
        return true
    }

    override val maxCount: Int
        get() = 20

    /**
     * A fresh ArrayList is built per call, holding one image for modeId 6 and three images in a
     * fixed order for any other mode, so a caller can change it without affecting later calls.
     */
    override fun getExampleImages(strategy: BaseCameraStrategy): ArrayList<Int> {
        return if (strategy.modeItem.modeId == 6)
            arrayListOf(R.drawable.fuse_camera_tip_write_up)
        else
            arrayListOf(R.drawable.fuse_search_camera_math_example_bg, R.drawable.fuse_search_camera_chinese_example_bg, R.drawable.fuse_search_camera_english_example_bg)
    }

    override val isAutoBoxEnabled: Boolean
        get() {
            // Auto-box needs Android O (API 26) or later and also a dynamic module named
            // ks_autobox that reports ready. Below O the lazy service is never touched by this
            // getter, so ARouter is not queried there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val dynamicService = this.dynamicService
                // The comparison with true treats a null service, and so a null result, as not
                // ready instead of throwing.
                if (dynamicService?.isModuleReady("ks_autobox") == true) {
                    return true
                }
            }
            return false
        }

    override val isFeatureEnabled: Boolean
        get() = false

    override val isOtherImageTypeSupported: Boolean
        get() = PreferenceHelper.getBoolean(CommonPreference.KEY_SUPPORT_OTHER_IMAGE_TYPE)

    override val isFlagEnabled: Boolean
        get() = false

    /**
     * Each LiveCropSource value maps to exactly one event name; because the when is used as a
     * statement, a value without a branch logs nothing.
     */
    override fun trackCropEntry(type: LiveCropSource) {
        when (type) {
            LiveCropSource.LIVE_GALLERY_GO_CROP -> EventLogUtils.logParams("PARENT_GALLERY_GO_CROP")
            LiveCropSource.LIVE_SYSTEM_GO_CROP -> EventLogUtils.logParams("PARENT_SYSTEM_GO_CROP")
            LiveCropSource.LIVE_CAMERA_PORTRAIT -> EventLogUtils.logParams("PARENT_CAMERA_PORTRAIT")
            LiveCropSource.LIVE_CAMERA_GO_CROP -> EventLogUtils.logParams("PARENT_CAMERA_GO_CROP")
            LiveCropSource.LIVE_CAMERA_TAKE_DATA_NULL -> EventLogUtils.logParams("PARENT_CAMERA_TAKE_DATA_NULL")
            LiveCropSource.LIVE_CAMERA_GALLERY -> EventLogUtils.logParams("PARENT_CAMERA_GALLERY")
        }
    }

    // Mode 5 has the fuse search guide, mode 6 the writing guide.
    override fun  needsGuide(strategy: BaseCameraStrategy): Boolean {
        val isShowedFuseGuide: Boolean = PreferenceHelper.getBoolean(CommonPreference.FUSE_GUIDE_IS_SHOW)
        val isShowedWriteUpGuide: Boolean = PreferenceHelper.getBoolean(com.dradenor.parent.base.CommonPreference.WRITING_GUIDE_IS_SHOW)
        val modeCode: Int = strategy.modeItem.modeId
        // && binds tighter than ||, so this reads as (mode 5 and fuse guide not yet shown) or
        // (mode 6 and writing guide not yet shown). For example, modeId 5 with FUSE_GUIDE_IS_SHOW
        // false returns true, and any modeId other than 5 or 6 returns false.
        return modeCode == 5 && !isShowedFuseGuide || modeCode == 6 && !isShowedWriteUpGuide
    }


    override fun markGuideShown(strategy: BaseCameraStrategy) {
        val modeCode: Int = strategy.modeItem.modeId
        // Only the flag for the current mode is written, after which needsGuide returns false for
        // that mode; any other modeId writes nothing.
        if (modeCode == 5) {
            PreferenceHelper.putBoolean(CommonPreference.FUSE_GUIDE_IS_SHOW, true)
        } else if (modeCode == 6) {
            PreferenceHelper.putBoolean(com.dradenor.parent.base.CommonPreference.WRITING_GUIDE_IS_SHOW, true)
        }
    }
}
