/*
 * Handles a taken picture in translate mode. The base strategy's handling runs first. The image
 * file is then compressed to the sizes and quality read from the shared config, on an IO thread
 * while the caller waits. The bytes go with the transfer entity to the translate listener. Unlike
 * the whole and writing modes, it leaves the activity open.
 */
package com.dradenor.camera.strategy.cameramode

import android.app.Activity
import app.camera.callback.AppConfigHolder
import com.dradenor.camera.entity.TransferEntity
import app.media.BitmapUtils
import action.ActionCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.camera.entity.cameramode.TranslateModeItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * 翻译拍照策略
 */
class TranslateCameraStrategy : BaseCameraStrategy() {

    /**
     * Every instance starts in translate mode; the picture is turned by its rotation when compressed below.
     */
    init {
        modeItem = TranslateModeItem()
    }

    override fun onPictureTakenBeforeCrop(thisActivity: Activity, transferEntity: TransferEntity, callback: ActionCallback<String>?) {
        // When the patch proxy reports the call as supported, it has been handled there and none
        // of the steps below run, not even the base step.
        if (PatchProxy.proxy(arrayOf(thisActivity, transferEntity, callback), this, changeQuickRedirect, false, 12314, arrayOf(Activity::class.java, TransferEntity::class.java, ActionCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onPictureTakenBeforeCrop(thisActivity, transferEntity, callback)
        // This is set only inside the block and may still be null when handed on, so the listener
        // must accept null.
        var imageData: ByteArray? = null
        // 在 IO 线程上同步读取图片数据，读取完成后再继续
        runBlocking(Dispatchers.IO) {
            // The translate width, height and quality come from the shared config at call time.
            imageData = BitmapUtils.compressImage(
                thisActivity,
                transferEntity.imagePath,
                AppConfigHolder.AdConfigHolder.getInstance().config.translateImageWidth(),
                AppConfigHolder.AdConfigHolder.getInstance().config.translateImageHeight(),
                transferEntity.rotation,
                AppConfigHolder.AdConfigHolder.getInstance().config.jpegQuality()
            )
        }
        // With no translate listener set, the compressed bytes are dropped and nothing else
        // happens.
        AppConfigHolder.AdConfigHolder.getInstance().config.callbackConfig.translateResultListener?.onFrameCaptured(thisActivity, imageData, transferEntity)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
