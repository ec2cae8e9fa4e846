/*
 * Implements the host side of a camera SDK callback contract through AdHolder. The overrides fall
 * into four kinds: some only forward to the interface default, some do nothing, two show a fixed
 * toast, and the back confirmation passes a constant action to the supplied dispatcher. Every
 * config getter returns null, so the SDK receives no listener objects from this class. The class
 * holds no state, so calls can arrive in any order without affecting one another.
 */
package app.camera.callback

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import camera.callback.BeginEndListener
import camera.callback.CameraEventListener
import camera.callback.CancelListener
import camera.callback.DismissListener
import camera.callback.FrameResultListener
import camera.callback.OpenCloseListener
import camera.callback.StartStopListener
import app.camera2.CameraBackAction
import app.camera2.TransferEntity
import cameraview.ViewEvent
import com.dradenor.camera.activity.CameraSDKBaseActivity
import com.dradenor.camera.activity.PhotoCropSDKActivity
import com.dradenor.camera.activity.SystemCameraSDKActivity
import com.dradenor.camera.strategy.cameramode.BaseCameraStrategy
import ad.splash.CallbackDispatcher
import util.ToastHelper

/**
 * Camera SDK host callbacks: most hooks keep the interface defaults and
 * none of the optional configs is supplied.
 */
class CameraCallbackImpl : AdHolder {
    /**
     * The crop outcome, meaning the file path and bitmap, is accepted and not used, so no crop
     * result is passed on from here.
     */
    override fun onCropFinished(activity: PhotoCropSDKActivity, transferEntity: TransferEntity, mCurrentFilePath: String, cropBitmap: Bitmap) {

    }

    /**
     * Sends CAMERA_BACK_CONFIRM for every back confirmation whatever the strategy. The nullable
     * activity and entity are never read, so null values pass without harm.
     */
    override fun onBackConfirm(activity: CameraSDKBaseActivity?, transferEntity: TransferEntity?, strategy: BaseCameraStrategy, dispatcher: CallbackDispatcher) {
        dispatcher.call(CameraBackAction.CAMERA_BACK_CONFIRM)
    }

    /**
     * Calling only super with the same arguments behaves the same as having no override. Every
     * other super-only override below works the same way.
     */
    override fun onActivityCode(activity: Activity, ver: Int) {
        super.onActivityCode(activity, ver)
    }

    /**
     * Only a toast appears. Neither data nor entity is read, so null input never fails here.
     */
    override fun onOcrTextCheck(activity: Activity, data: ByteArray?, entity: TransferEntity?) {
        ToastHelper.show("跳转口算文字检查")
    }

    override fun onSystemCameraResult(activity: SystemCameraSDKActivity?, text: String?) {

    }

    /**
     * This hook and the other two JSON hooks, onStrategyJson and onStrategyResultJson, discard
     * unvarnishedJson.
     */
    override fun onJsonStrategy(activity: Activity, strategy: BaseCameraStrategy, unvarnishedJson: String) {

    }

    override fun onStrategyUrl(activity: Activity, strategy: BaseCameraStrategy, url: String) {
        super.onStrategyUrl(activity, strategy, url)
    }

    override fun onTransferStart(activity: Activity, entity: TransferEntity) {
        super.onTransferStart(activity, entity)
    }

    override fun onEntranceReady(activity: Activity, entity: TransferEntity, strategy: BaseCameraStrategy) {
        super.onEntranceReady(activity, entity, strategy)
    }

    /**
     * Works like onOcrTextCheck: a fixed toast, with the nullable data and entity left untouched.
     */
    override fun onTranslateSdkEntry(activity: Activity, data: ByteArray?, entity: TransferEntity?) {
        ToastHelper.show("跳转翻译SDK承接页面")
    }

    override fun onActivityReady(activity: Activity) {
        super.onActivityReady(activity)
    }

    /**
     * Nothing is recorded, whatever the logLevel or step_time.
     */
    override fun recordBehavior(businessId: String, logLevel: Int, step_time: String) {

    }

    override fun onStrategyBind(activity: CameraSDKBaseActivity, strategy: BaseCameraStrategy) {

    }

    override fun onActivityResume(activity: Activity, entity: TransferEntity, strategy: BaseCameraStrategy) {
        super.onActivityResume(activity, entity, strategy)
    }

    /**
     * The touch-interception decision is whatever the interface default returns, unchanged.
     */
    override fun onViewInterceptTouch(activity: CameraSDKBaseActivity, view: View, event: ViewEvent): Boolean {
        return super.onViewInterceptTouch(activity, view, event)
    }

    override fun onStrategyJson(activity: Activity, strategy: BaseCameraStrategy, unvarnishedJson: String) {

    }

    override fun onCaptureStart(activity: Activity, entity: TransferEntity) {
        super.onCaptureStart(activity, entity)
    }

    override fun onViewShown(activity: CameraSDKBaseActivity, view: View) {
        super.onViewShown(activity, view)
    }

    override fun onPhotoSaveFailed(activity: Activity, entity: TransferEntity) {
        super.onPhotoSaveFailed(activity, entity)
    }

    override fun onCropToggle(activity: PhotoCropSDKActivity, state: Boolean) {

    }

    override fun onStrategyStart(activity: Activity, entity: TransferEntity, strategy: BaseCameraStrategy, value: Int) {
        super.onStrategyStart(activity, entity, strategy, value)
    }

    override fun onActivityDestroy(activity: Activity) {
        super.onActivityDestroy(activity)
    }

    override fun openGuidePage(context: Context) {
        super.openGuidePage(context)
    }

    /**
     * Does nothing, so a null context, type or source causes no error.
     */
    override fun onDialogShow(context: Context?, type: String?, source: String?) {

    }

    override fun onStrategyResult(activity: Activity, entity: TransferEntity, strategy: BaseCameraStrategy, result: Int) {
        super.onStrategyResult(activity, entity, strategy, result)
    }

    override fun onStrategyResultJson(activity: Activity, strategy: BaseCameraStrategy, unvarnishedJson: String) {

    }

    /**
     * Returning null supplies no listener here. The six getters after it do the same for their own
     * listener types.
     */
    override fun getLoadingConfig(): FrameResultListener? {
        return null
    }

    override fun getGuideConfig(): DismissListener? {
        return null
    }

    override fun getToolbarConfig(): CameraEventListener? {
        return null
    }

    override fun getFeedbackConfig(): CancelListener? {
        return null
    }

    override fun getTextConfig(): OpenCloseListener? {
        return null
    }

    override fun getPhotoConfig(): StartStopListener? {
        return null
    }

    override fun getShareConfig(): BeginEndListener? {
        return null
    }
}
