/*
 * Supplies the camera SDK's ICameraConfigDelegate with the parent app's settings: many overrides
 * pass straight through to the interface's own implementations, while the rest read preferences,
 * login and grade data, A/B-test config or fixed FuseSizeQualityConfig constants. Several answers
 * are chosen by strategy.modeItem.id, with ids 5 and 6 getting their own demo images, guide flags
 * and guide image. Preference flags form the shared state: exampleGuideDismiss writes the keys
 * that showExampleGuide reads, and setCameraPermissionTipped writes the key that
 * getCameraPermissionTipped reads.
 */
package com.dradenor.parent.camerasdk

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import com.baidu.homework.common.utils.PreferenceHelper
import com.syronix.dynamic.api.IDynamicService
import com.dradenor.camera.demo.DemoOpCallback
import com.dradenor.camera.enter.ICameraConfigDelegate
import com.dradenor.camera.enter.config.ISubTabClickConfig
import com.dradenor.camera.entity.CameraModeTextStyleConfigEntity
import com.dradenor.camera.entity.CameraStatisticType
import com.dradenor.camera.entity.GlobalConfigEntity
import com.dradenor.camera.entity.ModeBubbleConfig
import com.dradenor.camera.entity.SubTabTopExampleEntity
import com.dradenor.camera.entity.SubTabWrongEntranceEntity
import com.dradenor.camera.entity.TitleEntity
import com.dradenor.camera.strategy.cameramode.BaseCameraStrategy
import com.dradenor.calrevan.FuseSizeQualityConfig
import com.dradenor.parent.R
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.permission.PermissionPreference
import com.dradenor.parent.stat.log
import com.dradenor.parent.user.LoginUtils
import com.dradenor.parent.utils.abtest.ABTestUtil
import com.dradenor.parent.whole.activity.PicSearchActivity
import com.dradenor.parent.whole.utils.DefaultTextHolder
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.whole.utils.SearchCameraEnterUtil
import locator.ServiceLocator

/**
 * Each override whose body is just a super call keeps the ICameraConfigDelegate implementation
 * unchanged. To change one of these values, replace that super call in place.
 */
class ZybConfigDelegate: ICameraConfigDelegate{

    /**
     * Kotlin's lazy runs the lookup once, on first access, and caches the result even when it is
     * null. If no IDynamicService is registered at that moment, it stays null for the life of this
     * delegate. The first access happens inside useAICropInSingleMode, and only on API 26 or
     * newer.
     */
    private val dynamicService: IDynamicService? by lazy {
        ServiceLocator.getService(IDynamicService::class.java);
    }

    override fun cameraCheckGoBtnTips(): Int {
        return super.cameraCheckGoBtnTips()
    }

    override fun cameraFirstGuideEnable(): Boolean {
        return super.cameraFirstGuideEnable()
    }

    override fun canReleaseAiCrop(): Boolean {
        return super.canReleaseAiCrop()
    }

    override fun customDemoView(
        context: Context,
        strategy: BaseCameraStrategy,
        callback: DemoOpCallback): View? {
        return super.customDemoView(context, strategy, callback)
    }

    override fun disableAndroidQHwUseUriPath(): Boolean {
        return super.disableAndroidQHwUseUriPath()
    }

    override fun galleryApplyButtonText(currentSize: Int): String? {
        return super.galleryApplyButtonText(currentSize)
    }

    override fun getBubbleModeSpKey(modeId: Int): String {
        return super.getBubbleModeSpKey(modeId)
    }

    override fun getCameraModeTextStyleConfigEntity(): CameraModeTextStyleConfigEntity {
        return super.getCameraModeTextStyleConfigEntity()
    }

    override fun getCorrectAllTitleEntity(): TitleEntity {
        return super.getCorrectAllTitleEntity()
    }

    override fun getCorrectAllTopExampleEntity(): SubTabTopExampleEntity {
        return super.getCorrectAllTopExampleEntity()
    }

    override fun getDemoTopText(strategy: BaseCameraStrategy): String {
        return super.getDemoTopText(strategy)
    }

    override fun getKdWelviRexResizeAbHit(): Boolean {
        return super.getKdWelviRexResizeAbHit()
    }

    override fun getPaperRetainingPicMaxCount(): Int {
        return super.getPaperRetainingPicMaxCount()
    }

    override fun getPicSearchAllTitleEntity(): TitleEntity {
        return super.getPicSearchAllTitleEntity()
    }

    override fun getPictureSize(): Int {
        return super.getPictureSize()
    }

    override fun getSubTabClickConfig(): ISubTabClickConfig? {
        return super.getSubTabClickConfig()
    }

    override fun getTranslateAllTitleEntity(): TitleEntity {
        return super.getTranslateAllTitleEntity()
    }

    override fun getTranslateAndReadTitleEntity(): TitleEntity {
        return super.getTranslateAndReadTitleEntity()
    }

    override fun getTranslateMaxWidth(): Int {
        return super.getTranslateMaxWidth()
    }

    override fun getTranslateQuality(): Int {
        return super.getTranslateQuality()
    }

    override fun getWrongAndPaperAllTitleEntity(): TitleEntity {
        return super.getWrongAndPaperAllTitleEntity()
    }

    override fun getWrongDemoImage(): Int {
        return super.getWrongDemoImage()
    }

    override fun getWrongMaxWidth(): Int {
        return super.getWrongMaxWidth()
    }

    override fun getWrongQuality(): Int {
        return super.getWrongQuality()
    }

    override fun getWrongRetrainingAllTopExampleEntity(): SubTabTopExampleEntity {
        return super.getWrongRetrainingAllTopExampleEntity()
    }

    override fun getWrongRetrainingAllWrongEntrance(): SubTabWrongEntranceEntity {
        return super.getWrongRetrainingAllWrongEntrance()
    }

    override fun isMultiRedDotOpen(): Boolean {
        return super.isMultiRedDotOpen()
    }

    /**
     * Reads the property on SearchCameraEnterUtil each time, so the SDK launches whatever Activity
     * class that property holds at call time.
     */
    override fun jumpSDKCameraActivity(): Class<out Activity?> {
        return SearchCameraEnterUtil.jumpToCameraActivityClass
    }

    override fun ubaPerformanceTail(): String {
        return SearchCameraEnterUtil.ubaPerformanceTail()
    }

    /**
     * Single mode has its own width and quality constants. Whole, fuse and multiple modes all
     * return the MULTIPLE_* pair, so editing either MULTIPLE constant changes all three modes
     * together.
     */
    override fun getSingleMaxWidth() = FuseSizeQualityConfig.SINGLE_MAX_WIDTH
    override fun getSingleQuality() = FuseSizeQualityConfig.SINGLE_QUALITY
    override fun getWholeMaxWidth() = FuseSizeQualityConfig.MULTIPLE_MAX_WIDTH
    override fun getWholeQuality() = FuseSizeQualityConfig.MULTIPLE_QUALITY
    override fun getFuseMaxWidth() = FuseSizeQualityConfig.MULTIPLE_MAX_WIDTH
    override fun getFuseQuality() = FuseSizeQualityConfig.MULTIPLE_QUALITY
    override fun getMultipleMaxWidth() = FuseSizeQualityConfig.MULTIPLE_MAX_WIDTH
    override fun getMultipleQuality() = FuseSizeQualityConfig.MULTIPLE_QUALITY
    /**
     * Grade and uid are looked up on every call rather than stored. A login or grade change is
     * therefore seen by the next call.
     */
    override fun getGradeId(): Int = UserUtil.getUserGrade()
    override fun getUid(): Long = LoginUtils.getInstance().uid
    override fun getSupportJPEG(): Boolean = PreferenceHelper.getBoolean(CommonPreference.KEY_SUPPORT_OTHER_IMAGE_TYPE)
    override fun getPicLogId(): String {
        // The pic search's log id is the server time at which its OCR request was built (-1 before one).
        return PicSearchActivity.requestStartTime.toString()
    }
    /**
     * setCameraPermissionTipped only ever writes true, and nothing in this class clears the key.
     * Once set, this getter keeps returning true.
     */
    override fun getCameraPermissionTipped(): Boolean = PreferenceHelper.getBoolean(PermissionPreference.CAMERA_PERMISSION_TIPPED)
    override fun setCameraPermissionTipped() {
        PreferenceHelper.setBoolean(PermissionPreference.CAMERA_PERMISSION_TIPPED, true)
    }


    override fun getAskStatusHolderStatus(): String {
        return DefaultTextHolder.getInstance().status
    }

    /**
     * Six statistic types map one-to-one to fixed PARENT_* event names passed to log. Any other
     * CameraStatisticType falls into the empty else branch and records nothing.
     */
    override fun cameraStatistics(type: CameraStatisticType) {
        when (type) {
            //相机画廊裁剪
            CameraStatisticType.LIVE_GALLERY_GO_CROP ->{
                log("PARENT_GALLERY_GO_CROP");
            }
            //安卓系统裁剪
            CameraStatisticType.LIVE_SYSTEM_GO_CROP ->{
                log("PARENT_SYSTEM_GO_CROP");
            }
            //竖屏模式
            CameraStatisticType.LIVE_CAMERA_PORTRAIT ->{
                log("PARENT_CAMERA_PORTRAIT");
            }
            //相机裁剪
            CameraStatisticType.LIVE_CAMERA_GO_CROP ->{
                log("PARENT_CAMERA_GO_CROP");
            }
            //拍照到data==null
            CameraStatisticType.LIVE_CAMERA_TAKE_DATA_NULL ->{
                log("PARENT_CAMERA_TAKE_DATA_NULL");
            }
            //从相机进画廊
            CameraStatisticType.LIVE_CAMERA_GALLERY ->{
                log("PARENT_CAMERA_GALLERY");
            }
            else -> {
            }
        }
    }

    override fun getDemoImagesList(strategy: BaseCameraStrategy): ArrayList<Int> {
        // Mode id 6 gets a list with one drawable. Every other id, 5 included, gets the same three
        // drawables in a fixed order. A new ArrayList is built on each call, so callers can modify
        // it without affecting later calls.
        return if (strategy.modeItem.id == 6) {
            arrayListOf(R.drawable.icsdk_camera_demo_english_example_bg)
        } else {
            arrayListOf(R.drawable.fuse_search_camera_math_example_bg, R.drawable.fuse_search_camera_chinese_example_bg, R.drawable.fuse_search_camera_english_example_bg)
        }
    }

    override fun showExampleGuide(strategy: BaseCameraStrategy): Boolean {
        // Mode 5 reads FUSE_GUIDE_IS_SHOW and mode 6 WRITING_GUIDE_IS_SHOW, both from
        // CommonPreference.
        val mathGuideShown = PreferenceHelper.getBoolean(CommonPreference.FUSE_GUIDE_IS_SHOW)
        // Each guide shows until its flag has been set to true. For example, with id 5 and
        // FUSE_GUIDE_IS_SHOW still false, this returns true; after exampleGuideDismiss sets the
        // flag, it returns false. Ids other than 5 and 6 always fall through to false.
        if (strategy.modeItem.id == 5 && !mathGuideShown) {
            return true
        }

        val writingGuideShown = PreferenceHelper.getBoolean(com.dradenor.parent.base.CommonPreference.WRITING_GUIDE_IS_SHOW)
        if (strategy.modeItem.id == 6 && !writingGuideShown) {
            return true
        }

        return false
    }

    override fun exampleGuideDismiss(strategy: BaseCameraStrategy) {
        // Only ids 5 and 6 write a flag. For any other id this call does nothing, which matches
        // showExampleGuide never returning true for those ids.
        when(strategy.modeItem.id){
            5 -> PreferenceHelper.setBoolean(CommonPreference.FUSE_GUIDE_IS_SHOW, true)
            6 -> PreferenceHelper.setBoolean(com.dradenor.parent.base.CommonPreference.WRITING_GUIDE_IS_SHOW, true)
        }
    }

    override fun getShowBubbleGuideConfigs(): List<ModeBubbleConfig> {
        // Bubble guides are configured only for mode 5. The list is rebuilt on every call.
        return listOf(ModeBubbleConfig(5, R.drawable.fuse_search_camera_new_mode_tip, false, 1))
    }

    /**
     * Id 6 gets its own drawable; every other id shares the bg_fuse_camera_bottom image.
     */
    override fun getGuideClickImage(strategy: BaseCameraStrategy) = if (strategy.modeItem.id == 6) R.drawable.camera_writing_guide_click else R.drawable.bg_fuse_camera_bottom

    override fun getGlobalConfigEntity(): GlobalConfigEntity {
        // The four flags are fixed here, not read from preferences or A/B tests. A new entity is
        // built on every call.
        return GlobalConfigEntity(
            cameraSizeOptimize = true,
            isParentMode = true,
            cameraPptMode = true,
            filterSearchImage = true
        )
    }

    override fun useAICropInSingleMode(): Boolean {
        // Below Android O this returns false without touching dynamicService, so the lazy service
        // lookup never runs on those devices.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            false
        } else {
            // Returns false when no IDynamicService is registered with ServiceLocator, or when
            // isModuleAvailable reports that the "ks_autobox" module is absent.
            val hasBox = dynamicService?.isModuleAvailable("ks_autobox") ?: false
            hasBox
        }
    }

    /**
     * The A/B-test config string is handed to the SDK exactly as ABTestUtil returns it.
     */
    override fun getCameraProcessingConfig(): String {
        return ABTestUtil.getCameraProcessingConfig()
    }

    override fun getNewUserNLog(): String {
        return ""
    }
}
