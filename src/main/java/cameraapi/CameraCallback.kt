package cameraapi

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import action.ActionCallback
import app.camera2.CameraBackAction
import app.camera2.TransferEntity
import camera.callback.BeginEndListener
import camera.callback.CameraEventListener
import camera.callback.CancelListener
import camera.callback.DismissListener
import camera.callback.FrameResultListener
import camera.callback.OpenCloseListener
import camera.callback.StartStopListener
import com.dradenor.camera.activity.CameraSDKBaseActivity
import com.dradenor.camera.activity.PhotoCropSDKActivity
import com.dradenor.camera.activity.SystemCameraSDKActivity
import com.dradenor.camera.strategy.cameramode.BaseCameraStrategy

/**
 * What the camera screens tell the app (the handler in camerasdk): frames, the camera's life,
 * crops, and the listeners and pages that the app lends them.
 */
interface CameraCallback {
    fun onFrameData(activity: Activity, imageData: ByteArray?, transferEntity: TransferEntity?)

    fun onCameraOpen(activity: CameraSDKBaseActivity, strategy: BaseCameraStrategy)

    fun onCameraBack(
        activity: CameraSDKBaseActivity?,
        transferEntity: TransferEntity,
        strategy: BaseCameraStrategy,
        callbackDispatcher: ActionCallback<CameraBackAction>
    )

    fun onCameraPrepare(activity: Activity, strategy: BaseCameraStrategy, unvarnishedJson: String)

    fun onCameraStart(activity: Activity, strategy: BaseCameraStrategy, unvarnishedJson: String)

    fun onStrategyReset(activity: Activity, strategy: BaseCameraStrategy, unvarnishedJson: String)

    fun onTranslate(activity: Activity, imageData: ByteArray?, transferEntity: TransferEntity?)

    fun onSystemCameraOpen(activity: SystemCameraSDKActivity?, extra: String?)

    fun onCropDone(activity: PhotoCropSDKActivity, transferEntity: TransferEntity, mCurrentFilePath: String, cropBitmap: Bitmap)

    fun onPhotoSourceSet(activity: PhotoCropSDKActivity, isAvatar: Boolean)

    fun createOpenCloseListener(): OpenCloseListener?

    fun createStartStopListener(): StartStopListener?

    fun createCancelListener(): CancelListener?

    fun createDismissListener(): DismissListener?

    fun createBeginEndListener(): BeginEndListener?

    fun createEventListener(): CameraEventListener

    fun createFrameResultListener(): FrameResultListener

    fun openWebPage(context: Context?, url: String?, extra: String?)

    fun recordBehavior(businessId: String, i: Int, step_time: String)
}
