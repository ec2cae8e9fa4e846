package com.dradenor.camera.strategy.cameramode

import android.annotation.SuppressLint
import android.app.Activity
import action.ActionCallback
import app.camera.callback.AppConfigHolder
import com.dradenor.camera.entity.TransferEntity
import app.context.AppContextHolder
import app.media.ImageUtils
import com.dradenor.camera.entity.cameramode.PhotoMultipleBaseModeItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * SuppressLint only silences the lint warning about a Parcelable without a CREATOR; it adds no
 * Parcelable behaviour.
 */
@SuppressLint("ParcelCreator")
class PhotoMultipleBaseCameraStrategy : BaseCameraStrategy() {
    init {
        modeItem = PhotoMultipleBaseModeItem()
    }
    /**
     * Available only when the host's configured value (the engine's model state) for this mode is
     * at least the item's minimum; a lower state hides the mode.
     */
    override fun isAvailable(): Boolean {
        return if (AppConfigHolder.getInstance().cameraConfig.getValue(
                modeItem.modeCode
            ) >= modeItem.minConfigValue
        ) {
            true
        } else {
            false
        }
    }

    override fun startCapture(
        activity: Activity,
        transferEntity: TransferEntity,
        callBack: ActionCallback<String>
    ) {
        super.startCapture(activity, transferEntity, callBack)
        // Process the image in the background, then report its path on the main thread.
        GlobalScope.launch {
            // A failure while preparing the image is logged and swallowed, so the callback below
            // still fires with the same path.
            withContext(Dispatchers.IO) {
                try {
                    ImageUtils.fixImageOrientation(
                        AppContextHolder.appContext,
                        transferEntity.imagePath
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Runs only after the IO block returns, so the listener sees the prepared file, or the
            // unchanged one if preparation threw.
            withContext(Dispatchers.Main) {
                callBack.call(transferEntity.imagePath)
            }
        }
    }
}
