package com.dradenor.camera.enter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import app.camera2.CameraBackAction
import camera.callback.CameraEventListener
import com.dradenor.camera.demo.DemoOpCallback
import com.dradenor.camera.enter.event.ICaptureEvent
import com.dradenor.camera.enter.event.IEssayCorrectEvent
import com.dradenor.camera.enter.event.IPicSearchEvent
import com.dradenor.camera.enter.event.IScanCodeEvent
import com.dradenor.camera.enter.event.ITakePaperEvent
import com.dradenor.camera.enter.event.IWrongBookEvent
import com.dradenor.camera.entity.TransferEntity
import com.dradenor.camera.strategy.cameramode.BaseCameraStrategy
import com.dradenor.permission.CallBack

/**
 * Events the camera hands to its host. The host (ICameraDelegate.getEventDelegate, e.g. the
 * app's ZybEventDelegate) overrides what it handles; the defaults do nothing (leaving the camera
 * is confirmed at once), since the camera itself has no web page, search or result screens, and a
 * mode without a host event object (null) gets none.
 */
interface ICameraEventDelegate {
    /**
     * Opens [url] in the host's web page screen, or [defaultUrl] when [url] is empty.
     */
    fun goToWebActivity(context: Context, url: String?, defaultUrl: String) {
    }

    /** Opens [url] in the host's web page screen. */
    fun goToWebActivity(context: Context, url: String) {
    }

    /**
     * Hands one performance step of the camera (its business id, step number and time) to the
     * host's behaviour records.
     */
    fun recordBehavior(businessId: String, number: Int, stepTime: String) {
    }

    /** The demo (example pictures) layer [view] is shown. */
    fun demoShow(context: Context, view: View) {
    }

    /**
     * The demo layer [view] is to be hidden; true when the host hid it itself (through
     * [callback]), false to let the camera hide it.
     */
    fun demoHide(context: Context, view: View, callback: DemoOpCallback): Boolean {
        return false
    }

    /** Crops the picture at [path] on the host's plain crop screen. */
    fun startSimpleCropActivity(activity: Activity, path: String?) {
    }

    /** The correction mode's handler of its frames (the host's CorrectEventImpl). */
    fun getCorrectModeEvent(): CameraEventListener? {
        return null
    }

    fun getPicSearchModeEvent(): IPicSearchEvent? {
        return null
    }

    fun getCaptureEvent(): ICaptureEvent? {
        return null
    }

    fun getEssayCorrectEvent(): IEssayCorrectEvent? {
        return null
    }

    fun getScanCodeModeEvent(): IScanCodeEvent? {
        return null
    }

    fun getTakePaperEvent(): ITakePaperEvent? {
        return null
    }

    fun getWrongBookModeEvent(): IWrongBookEvent? {
        return null
    }

    /** The camera screen's life: created, resumed, paused and destroyed in [strategy]'s mode. */
    fun onCameraActivityCreate(activity: Activity, strategy: BaseCameraStrategy, unvarnishedJson: String) {
    }

    fun onCameraActivityResume(activity: Activity, strategy: BaseCameraStrategy, unvarnishedJson: String) {
    }

    fun onCameraActivityPause(activity: Activity, strategy: BaseCameraStrategy, s: String) {
    }

    fun onCameraActivityDestroy(activity: Activity, strategy: BaseCameraStrategy, unvarnishedJson: String) {
    }

    /** The user switched to [strategy]'s mode. */
    fun onSearchModeChange(activity: Activity, strategy: BaseCameraStrategy) {
    }

    /**
     * The user leaves the camera; the host answers through [callBack] (CAMERA_BACK_CONFIRM to
     * leave), after asking if it needs to.
     */
    fun onCameraActivityBackPressed(activity: Activity, entity: TransferEntity, strategy: BaseCameraStrategy, callBack: CallBack<CameraBackAction>) {
        callBack.call(CameraBackAction.CAMERA_BACK_CONFIRM)
    }

    fun onCameraActivityTakeButtonClick(activity: Activity?, entity: TransferEntity?, strategy: BaseCameraStrategy?) {
    }

    fun onGallerySelectComplete(activity: Activity?, entity: TransferEntity?, strategy: BaseCameraStrategy?, selectNum: Int) {
    }

    fun onLeftGalleryClick(activity: Activity?, entity: TransferEntity?, strategy: BaseCameraStrategy?) {
    }

    fun onRightGalleryNextClick(activity: Activity?, entity: TransferEntity?, strategy: BaseCameraStrategy?, selectSize: Int) {
    }

    fun onRecitingWordsClick(activity: Activity?) {
    }

    fun onTextSearchClick(activity: Activity?) {
    }

    /** The crop screen cropped [cropBitmap] out of the picture at [mCurrentFilePath]. */
    fun doCropFinish(activity: Activity, model: TransferEntity, mCurrentFilePath: String, cropBitmap: Bitmap) {
    }

    fun photoCropActivityCreate(activity: Activity, isRatio: Boolean) {
    }

    /** Hands a picture on to the host's screen of its mode. */
    fun jumpToCheckWritingActivity(activity: Activity, imageData: ByteArray?, transferEntity: TransferEntity) {
    }

    fun jumpToTranslateActivity(activity: Activity, imageData: ByteArray?, transferEntity: TransferEntity) {
    }

    fun jumpToReturnCameraMultiResult(activity: Activity, searchModes: Int) {
    }

    fun jumpToEnglishAIWebActivity(activity: Activity, imageData: ByteArray, transferEntity: TransferEntity) {
    }

    fun imageToWord(activity: Activity, transferEntity: TransferEntity) {
    }

    fun jumpToSearchCompositionActivity(activity: Activity, mImageData: ByteArray, transferEntity: TransferEntity) {
    }
}
