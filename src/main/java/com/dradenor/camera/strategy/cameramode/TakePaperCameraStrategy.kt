/*
 * Handles the take-paper mode: after the base handling of a captured picture, the image's
 * orientation is fixed on an IO thread, and the same path is then returned through the callback on
 * the main thread.
 */
package com.dradenor.camera.strategy.cameramode

import android.annotation.SuppressLint
import android.app.Activity
import com.dradenor.camera.entity.cameramode.TakePaperModeItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.camera.callback.AppConfigHolder
import com.dradenor.camera.entity.TransferEntity
import action.ActionCallback
import app.media.ImageUtils
import z3.AppContextHolder

/**
 * 拍试卷
 */
@SuppressLint("ParcelCreator")
class TakePaperCameraStrategy : SearchBaseCameraStrategy() {

    init {
        modeItem = TakePaperModeItem()
    }

    override fun onPictureTakenBeforeCrop(
        thisActivity: Activity,
        transferEntity: TransferEntity,
        callBack: ActionCallback<String>?
    ) {
        super.onPictureTakenBeforeCrop(thisActivity, transferEntity, callBack)
        // The IO step finishes before the Main step starts, so the callback reads the corrected
        // file; if the fix fails, the error is only printed and the callback still gets the path
        // to the uncorrected file.
        GlobalScope.launch {
            withContext(Dispatchers.IO){
                try {
                    ImageUtils.fixImageOrientation(AppContextHolder.context, transferEntity.imagePath);
                } catch (e: Exception) {
                    e.printStackTrace();
                }
            }
            withContext(Dispatchers.Main){
                callBack!!.call(transferEntity.imagePath);
            }
        }
    }

    override fun isAvailable(): Boolean {
        // For example, a configured value of 2 with a minimum of 1 makes the mode available, while
        // 0 does not.
        return AppConfigHolder.getInstance().cameraConfig.getValue(modeItem.modeCode) >= modeItem.minConfigValue
    }

}
