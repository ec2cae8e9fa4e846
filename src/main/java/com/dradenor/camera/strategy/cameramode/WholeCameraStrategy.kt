/*
 * Handles a taken picture in whole-paper mode. The base strategy runs first. The image is then
 * compressed to the whole-mode sizes from the shared config, on an IO thread while the caller
 * waits. The bytes go to the whole listener, and then the activity closes.
 */
package com.dradenor.camera.strategy.cameramode

import android.annotation.SuppressLint
import android.app.Activity
import app.camera.callback.AppConfigHolder
import com.dradenor.camera.entity.TransferEntity
import app.media.BitmapUtils
import action.ActionCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.camera.entity.cameramode.WholeModeItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * 整卷拍照策略
 */
@SuppressLint("ParcelCreator")
class WholeCameraStrategy : SearchBaseCameraStrategy() {

    /**
     * Every instance starts in whole-paper mode; the picture is turned by its rotation when compressed below.
     */
    init {
        modeItem = WholeModeItem()
    }

    override fun onPictureTakenBeforeCrop(thisActivity: Activity, transferEntity: TransferEntity, callback: ActionCallback<String>?) {
        // A supported result from the patch proxy means the call was taken over, so nothing below
        // runs, including the base step and the finish call.
        if (PatchProxy.proxy(arrayOf(thisActivity, transferEntity, callback), this, changeQuickRedirect, false, 12319, arrayOf(Activity::class.java, TransferEntity::class.java, ActionCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onPictureTakenBeforeCrop(thisActivity, transferEntity, callback)
        var imageData: ByteArray? = null
        // 在 IO 线程上同步读取图片数据，读取完成后再继续
        runBlocking(Dispatchers.IO) {
            // Width, height and quality are read from the config on each call, so a config change
            // affects the next picture taken.
            imageData = BitmapUtils.compressImage(
                thisActivity,
                transferEntity.imagePath,
                AppConfigHolder.AdConfigHolder.getInstance().config.wholeImageWidth(),
                AppConfigHolder.AdConfigHolder.getInstance().config.wholeImageHeight(),
                transferEntity.rotation,
                AppConfigHolder.AdConfigHolder.getInstance().config.jpegQuality()
            )
        }
        AppConfigHolder.AdConfigHolder.getInstance().config.callbackConfig.wholeResultListener?.onFrameCaptured(thisActivity, imageData, transferEntity)
        // The screen closes even when no whole listener is set or the compressed bytes are null.
        thisActivity.finish()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
