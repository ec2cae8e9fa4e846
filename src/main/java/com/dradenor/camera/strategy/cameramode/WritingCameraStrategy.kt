/*
 * Handles a taken picture in writing mode the same way as whole mode, except that it uses the
 * writing sizes and the writing listener. The steps are the base step, compression on an IO thread
 * that blocks the caller, the hand-off, and then closing the activity.
 */
package com.dradenor.camera.strategy.cameramode

import android.app.Activity
import app.camera.callback.AppConfigHolder
import com.dradenor.camera.entity.TransferEntity
import app.media.BitmapUtils
import action.ActionCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.camera.entity.cameramode.WritingModeItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * 书写拍照策略
 */
class WritingCameraStrategy : SearchBaseCameraStrategy() {

    /**
     * Unlike the other modes, this one is built with a string argument; the picture is turned by
     * its rotation when compressed below.
     */
    init {
        modeItem = WritingModeItem("")
    }

    override fun onPictureTakenBeforeCrop(thisActivity: Activity, transferEntity: TransferEntity, callback: ActionCallback<String>?) {
        // When the proxy reports support, the base step, compression, hand-off and closing are all
        // skipped.
        if (PatchProxy.proxy(arrayOf(thisActivity, transferEntity, callback), this, changeQuickRedirect, false, 12324, arrayOf(Activity::class.java, TransferEntity::class.java, ActionCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onPictureTakenBeforeCrop(thisActivity, transferEntity, callback)
        // This is nullable because it is assigned only inside the blocking block, so the listener
        // may receive null.
        var imageData: ByteArray? = null
        // 在 IO 线程上同步读取图片数据，读取完成后再继续
        runBlocking(Dispatchers.IO) {
            // This mode uses the writing width and height.
            imageData = BitmapUtils.compressImage(
                thisActivity,
                transferEntity.imagePath,
                AppConfigHolder.AdConfigHolder.getInstance().config.writingImageWidth(),
                AppConfigHolder.AdConfigHolder.getInstance().config.writingImageHeight(),
                transferEntity.rotation,
                AppConfigHolder.AdConfigHolder.getInstance().config.jpegQuality()
            )
        }
        // The listener runs on the calling thread only after compression has finished and before
        // the activity is finished.
        AppConfigHolder.AdConfigHolder.getInstance().config.callbackConfig.writingResultListener?.onFrameCaptured(thisActivity, imageData, transferEntity)
        // This runs whether or not a writing listener is set.
        thisActivity.finish()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
