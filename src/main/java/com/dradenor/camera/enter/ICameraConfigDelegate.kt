/*
 * Supplies the settings, texts, image choices and callbacks that the camera code asks its host
 * for. Each one is an interface method with a built-in default, so an implementer overrides only
 * what differs. Upload limits come as width and quality pairs, one pair per shooting mode. Demo
 * and bubble methods take the current strategy or a mode id. No state is held here: the
 * getCameraPermissionTipped and setCameraPermissionTipped pair stores nothing by default, so the
 * default getter always reports false.
 */
package com.dradenor.camera.enter

import android.app.Activity
import android.content.Context
import android.view.View
import com.dradenor.camera.activity.PhotoCameraSDKActivity
import com.dradenor.camera.demo.DemoOpCallback
import com.dradenor.camera.enter.config.ISubTabClickConfig
import com.dradenor.camera.entity.CameraModeTextStyleConfigEntity
import com.dradenor.camera.entity.CameraStatisticType
import com.dradenor.camera.entity.GlobalConfigEntity
import com.dradenor.camera.entity.ModeBubbleConfig
import com.dradenor.camera.entity.SubTabTopExampleEntity
import com.dradenor.camera.entity.SubTabWrongEntranceEntity
import com.dradenor.camera.entity.TitleEntity
import com.dradenor.camera.strategy.cameramode.BaseCameraStrategy

/**
 * Every member has a body, so an empty implementation is valid and behaves exactly like the
 * defaults below.
 */
interface ICameraConfigDelegate {
    fun useAICropInSingleMode(): Boolean {
        return false
    }

    /**
     * The nullable return type forces callers to handle the default case where no sub-tab click
     * configuration is given.
     */
    fun getSubTabClickConfig(): ISubTabClickConfig? {
        return null
    }

    /**
     * 获取用户uid
     */
    fun getUid(): Long {
        return 0
    }

    /**
     * 获取用户年级
     */
    fun getGradeId(): Int {
        return 0
    }

    /**
     * 获取用户logId
     */
    fun getPicLogId(): String {
        return ""
    }

    fun getNewUserNLog(): String {
        return ""
    }

    /**
     * 获取用户ASK状态
     */
    fun getAskStatusHolderStatus(): String {
        return ""
    }

    /**
     * 获取散页留存最大数
     */
    fun getPaperRetainingPicMaxCount(): Int {
        // By default, at most 20 loose-page pictures are retained.
        return 20
    }

    /**
     * 获取拍照图片大小, 默认1M
     */
    fun getPictureSize(): Int {
        // 1000000 is the decimal million behind the doc comment's 1M, not 1024 × 1024 (1048576).
        return 1000000
    }

    /**
     * UBA打点尾巴
     */
    fun ubaPerformanceTail(): String {
        return ""
    }

    /**
     * 默认拍整页上传宽度
     */
    fun getWholeMaxWidth(): Int {
        // The whole-page, multiple, fuse and translate pairs all default to 1440 and 90; only
        // single-question mode uses the smaller 1024 and 70.
        return 1440
    }

    /**
     * 默认拍整页上传质量
     */
    fun getWholeQuality(): Int {
        return 90
    }

    /**
     * 默认拍多题上传宽度
     */
    fun getMultipleMaxWidth(): Int {
        return 1440
    }

    /**
     * 默认拍多题上传质量
     */
    fun getMultipleQuality(): Int {
        return 90
    }

    /**
     * 默认拍单题上传宽度
     */
    fun getSingleMaxWidth(): Int {
        return 1024
    }

    /**
     * 默认拍单题上传质量
     */
    fun getSingleQuality(): Int {
        return 70
    }

    /*
    * 融合图片上传宽度控制
    * */
    fun getFuseMaxWidth(): Int {
        return 1440
    }

    /*
    * 融合图片上传质量控制
    * */
    fun getFuseQuality(): Int {
        return 90
    }

    /*
    * 拍照翻译图片上传宽度控制
    * */
    fun getTranslateMaxWidth(): Int {
        return 1440
    }

    /*
    * 拍照翻译上传质量控制
    * */
    fun getTranslateQuality(): Int {
        return 90
    }

    /**
     * 错题的图片上传宽度控制
     */
    fun getWrongMaxWidth(): Int {
        // At 3000, the wrong-question width is the largest default width here, about twice the
        // 1440 used by most modes.
        return 3000
    }

    fun getWrongQuality(): Int {
        return 90
    }
    /**
     * demo图片
     */
    fun getDemoImagesList(strategy: BaseCameraStrategy): ArrayList<Int> {
        // A new empty list is created on each call, so a caller that adds to it does not affect
        // later calls.
        return ArrayList()
    }

    /**
     * demo页面的顶部文字
     */
    fun getDemoTopText(strategy: BaseCameraStrategy): String {
        return ""
    }

    /**
     * 是否显示demo页面的实例点击气泡提示
     */
    fun showExampleGuide(strategy: BaseCameraStrategy): Boolean {
        return false
    }

    /**
     * demo页面的实例引导消失
     */
    fun exampleGuideDismiss(strategy: BaseCameraStrategy) {
    }

    /**
     * 点击demo页面时的开始拍照动画的图片
     */
    fun getGuideClickImage(strategy: BaseCameraStrategy): Int {
        return 2131231282
    }

    /**
     * 气泡提示的保存SP的key
     */
    fun getBubbleModeSpKey(modelId: Int): String {
        // The key is the fixed prefix joined with the id, so modelId 5 gives MODE_BUBBLE_CONFIG_5
        // and different ids never share a key.
        return "MODE_BUBBLE_CONFIG_" + modelId
    }

    /**
     * 实例和气泡提示列表
     */
    fun getShowBubbleGuideConfigs(): List<ModeBubbleConfig> {
        // A new one-element list is built on each call, so the defaults offer exactly one bubble
        // config.
        return listOf(
            ModeBubbleConfig(
                5,
                2131232066,
                false
            )
        )
    }

    /**
     * 是否定制化实例demo页面
     */
    fun customDemoView(
        context: Context,
        strategy: BaseCameraStrategy,
        opCallback: DemoOpCallback
    ): View? {
        // The default returns null and leaves the context and callback unused.
        return null
    }

    /**
     * 检查按钮的提示文案
     */
    fun cameraCheckGoBtnTips(): Int {
        return 0
    }

    /**
     * 相机首次引导是否开启
     */
    fun cameraFirstGuideEnable(): Boolean {
        return true
    }

    /**
     * 是否可以释放aiCrop
     */
    fun canReleaseAiCrop(): Boolean {
        return true
    }

    /**
     * SDK相机页面
     */
    fun jumpSDKCameraActivity(): Class<out Activity?> {
        // Returns a class object rather than an instance; the out-projection lets an override
        // return any Activity subclass.
        return PhotoCameraSDKActivity::class.java
    }

    /**
     * 相机数据埋点
     */
    fun cameraStatistics(type: CameraStatisticType) {
    }

    /**
     * 是否开启多红点
     */
    fun isMultiRedDotOpen(): Boolean {
        return false
    }

    /**
     * 图库点击确认按钮的文字
     */
    fun galleryApplyButtonText(modelId: Int): String? {
        // The return type is nullable, yet the default always returns the same fixed text and
        // ignores modelId.
        return "确认"
    }

    /**
     * 获取相机处理中动画配置
     *
     * @return 状态值
     * */
    fun getCameraProcessingConfig(): String {
        // The status is returned as text rather than a number, so callers compare or parse the
        // string "0".
        return "0"
    }

    /**
     * 适配Android Q以上机型 图库裁切返回结果没有uri返回路径用 bitmap替换的功能是否关闭
     *
     */
    fun disableAndroidQHwUseUriPath(): Boolean {
        return false
    }

    /**
     * 相机权限弹框是否提示过
     * @return true:已提示过 false:未提示过
     */
    fun getCameraPermissionTipped(): Boolean {
        return false
    }

    /**
     * 设置相机权限弹框提示状态
     */
    fun setCameraPermissionTipped() {
        // The default does nothing, so getCameraPermissionTipped still returns false even after
        // this is called.
        return
    }

    fun getKdWelviRexResizeAbHit(): Boolean {
        return false
    }

    /**
     * 是否支持查询jpg格式
     */
    fun getSupportJPEG(): Boolean {
        return false
    }

    /**
     * 拍整页title
     */
    fun getPicSearchAllTitleEntity(): TitleEntity {
        // Each TitleEntity holds two strings, and every title getter builds a new instance on each
        // call.
        return TitleEntity(" 拍整页", "拍单题")
    }

    /**
     * 整页检查title
     */
    fun getCorrectAllTitleEntity(): TitleEntity {
        return TitleEntity("整页检查", "多张检查")
    }

    /**
     * 整页检查实例
     */
    fun getCorrectAllTopExampleEntity(): SubTabTopExampleEntity {
        // The top-example entities and the wrong-entrance entity below all default to the same
        // flag pattern: false, true, false.
        return SubTabTopExampleEntity(false, true, false)
    }

    /**
     * 错题重练实例
     */
    fun getWrongRetrainingAllTopExampleEntity(): SubTabTopExampleEntity {
        return SubTabTopExampleEntity(false, true, false)
    }

    /**
     * 错题重练错题列表入口配置
     */
    fun getWrongRetrainingAllWrongEntrance(): SubTabWrongEntranceEntity {
        return SubTabWrongEntranceEntity(false, true, false)
    }

    /**
     * 拍照翻译title配置
     */
    fun getTranslateAllTitleEntity(): TitleEntity {
        return TitleEntity("拍照翻译", "拍照取词")
    }

    /**
     * Shares its first title with getTranslateAllTitleEntity and differs only in the second.
     */
    fun getTranslateAndReadTitleEntity(): TitleEntity {
        return TitleEntity("拍照翻译", "课本点读")
    }

    /**
     * 错题与试卷title
     */
    fun getWrongAndPaperAllTitleEntity(): TitleEntity {
        return TitleEntity("收集错题", "试卷重练")
    }

    /**
     * 相机文字按钮的颜色配置
     */
    fun getCameraModeTextStyleConfigEntity(): CameraModeTextStyleConfigEntity {
        // Builds a new config from two fixed integers on each call.
        return CameraModeTextStyleConfigEntity(
            2131100659,
            2131100666
        )
    }

    /**
     * 错题的图例
     */
    fun getWrongDemoImage(): Int {
        return 0
    }

    /**
     * 全局配置
     */
    fun getGlobalConfigEntity(): GlobalConfigEntity {
        // Uses the no-argument constructor on each call, so callers never share one
        // GlobalConfigEntity instance.
        return GlobalConfigEntity()
    }
}
