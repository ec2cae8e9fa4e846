/*
 * Handles the multiple-photo mode: after a capture it corrects the image orientation off the main
 * thread, then hands the same path back on the main thread with no crop step. It also reports
 * whether this mode's stored photo count has reached the mode's maximum, using the
 * MultipleModeItem set in init.
 */
package com.dradenor.camera.strategy.cameramode

import android.annotation.SuppressLint
import android.app.Activity
import action.ActionCallback
import base.AppContextHolder
import app.camera.callback.AppConfigHolder
import com.dradenor.camera.entity.TransferEntity
import com.dradenor.camera.entity.cameramode.MultipleModeItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.media.ImageUtils

@SuppressLint("ParcelCreator")
class MultipleCameraStrategy : SearchBaseCameraStrategy() {

    init {
        modeItem = MultipleModeItem()
    }

    override fun onPictureTakenBeforeCrop(thisActivity: Activity, transferEntity: TransferEntity, callBack: ActionCallback<String>?) {
        super.onPictureTakenBeforeCrop(thisActivity, transferEntity, callBack)
        // IO 线程处理图片，再回到主线程回调图片路径
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val mContext = AppContextHolder.context
                    ImageUtils.fixImageOrientation(mContext, transferEntity.imagePath)
                } catch (e: Exception) {
                    // A failed orientation fix is only printed; the callback below still runs with
                    // the same path, so the caller gets the image as captured.
                    e.printStackTrace()
                }
            }
            withContext(Dispatchers.Main) {
                // A null callBack means the path is not reported anywhere.
                callBack?.call(transferEntity.imagePath)
            }
        }
    }

    /**
     * 已拍张数达到上限时返回 true
     */
    override fun canTakeMore(): Boolean {
        // With a count of 9 and a maxPhotoSize of 9 this yields true; at 8 it yields false.
        return AppConfigHolder.getInstance().photoCounter().getCount(modeItem.modeType) >= modeItem.maxPhotoSize
    }

}
