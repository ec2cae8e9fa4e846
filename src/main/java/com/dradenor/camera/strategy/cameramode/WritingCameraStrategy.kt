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
     * Unlike the other modes, this one is built with a string argument; its imageMode is passed to
     * the compressor below.
     */
    init {
        modeItem = WritingModeItem("")
    }

    /**
     * When a patch proxy reports it handled this call, the method returns at once, skipping the
     * callback and the finish.
     */
    override fun onPictureTakenBeforeCrop(thisActivity: Activity, transferEntity: TransferEntity?, callback: ActionCallback<String>?) {
        if (PatchProxy.proxy(arrayOf(thisActivity, transferEntity, callback), this, changeQuickRedirect, false, 12324, arrayOf(Activity::class.java, TransferEntity::class.java, ActionCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onPictureTakenBeforeCrop(thisActivity, transferEntity, callback)
        var imageData: ByteArray? = null
        // 在 IO 线程上同步读取图片数据，读取完成后再继续
        runBlocking(Dispatchers.IO) {
            // This mode uses the writing-specific compressor with the writing width and height. A
            // null transferEntity throws NullPointerException here.
            imageData = BitmapUtils.compressWritingImage(
                thisActivity,
                transferEntity!!.filePath,
                AppConfigHolder.AdConfigHolder.getInstance().getConfig().writingImageWidth(),
                AppConfigHolder.AdConfigHolder.getInstance().getConfig().writingImageHeight(),
                modeItem.imageMode,
                AppConfigHolder.AdConfigHolder.getInstance().getConfig().imageQuality()
            )
        }
        // The callback runs before finish, so it still gets a live activity.
        AppConfigHolder.AdConfigHolder.getInstance().getCallback().onWritingPictureTaken(thisActivity, imageData, transferEntity)
        thisActivity.finish()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
