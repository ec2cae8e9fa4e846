package com.dradenor.camera.strategy.cameramode

import android.app.Activity
import com.dradenor.camera.entity.cameramode.EssayCorrectModeItem
import com.dradenor.camera.entity.TransferEntity
import app.media.ImageUtils
import app.camera.callback.AppConfigHolder
import action.ActionCallback
import app.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EssayCorrectCameraStrategy : SearchBaseCameraStrategy() {
    init {
        modeItem = EssayCorrectModeItem()
    }

    override fun isAvailable(): Boolean {
        // The mode is offered only when the host's configured value for its mode code reaches the
        // item's minimum.
        return AppConfigHolder.getInstance().cameraConfig.getValue(modeItem.modeCode) >= modeItem.minConfigValue
    }

    override fun onPictureTakenBeforeCrop(thisActivity: Activity, transferEntity: TransferEntity, callBack: ActionCallback<String>?) {
        super.onPictureTakenBeforeCrop(thisActivity, transferEntity, callBack)

        // Fix the image orientation in the background, then hand the path back on the main thread
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    ImageUtils.fixImageOrientation(AppContextHolder.context, transferEntity.imagePath)
                } catch (e: Exception) {
                    // A failed orientation fix is only logged; the callback still receives the
                    // original path.
                    e.printStackTrace()
                }
            }
            // Runs only after the IO block returns, so the callback sees the file already
            // rewritten, or untouched if fixing failed.
            withContext(Dispatchers.Main) {
                callBack?.call(transferEntity.imagePath)
            }
        }
    }

}
