package com.dradenor.camera.strategy.cameramode

import android.annotation.SuppressLint
import android.app.Activity
import app.camera.callback.AppConfigHolder
import com.dradenor.camera.entity.TransferEntity
import app.media.BitmapUtils
import action.ActionCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.camera.entity.cameramode.WrongModeItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * 查错拍照策略
 */
@SuppressLint("ParcelCreator")
class WrongCameraStrategy : SearchBaseCameraStrategy() {
    /**
     * Every instance starts in error-check mode; the picture is turned by its rotation when compressed below.
     */
    init {
        modeItem = WrongModeItem()
    }

    /**
     * When a patch proxy reports it handled this call, the method returns at once and none of the
     * steps below run.
     */
    override fun onPictureTakenBeforeCrop(thisActivity: Activity, transferEntity: TransferEntity, callback: ActionCallback<String>?) {
        if (PatchProxy.proxy(arrayOf(thisActivity, transferEntity, callback), this, changeQuickRedirect, false, 12329, arrayOf(Activity::class.java, TransferEntity::class.java, ActionCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onPictureTakenBeforeCrop(thisActivity, transferEntity, callback)
        var imageData: ByteArray? = null
        // 在 IO 线程上同步读取图片数据，读取完成后再继续
        runBlocking(Dispatchers.IO) {
            imageData = BitmapUtils.compressImage(
                thisActivity,
                transferEntity.imagePath,
                AppConfigHolder.AdConfigHolder.getInstance().config.wrongMaxWidth(),
                AppConfigHolder.AdConfigHolder.getInstance().config.wrongMaxHeight(),
                transferEntity.rotation,
                AppConfigHolder.AdConfigHolder.getInstance().config.jpegQuality()
            )
        }
        // The picture goes to the search modes' frame listener, then the dismiss listener, when set,
        // is told; the screen closes, as in the other modes that hand the picture on here.
        AppConfigHolder.AdConfigHolder.getInstance().config.callbackConfig.hybridFrameResultListener?.onFrameCaptured(thisActivity, imageData, transferEntity)
        AppConfigHolder.AdConfigHolder.getInstance().config.dismissListener?.onDismiss()
        thisActivity.finish()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
