package com.dradenor.parent.camerasdk

import android.app.Activity
import com.dradenor.camera.enter.ICameraSDKDelegate
import com.dradenor.calrevan.search.model.FuseMultiDataManager
import com.dradenor.calrevan.search.model.FuseMultiModel

/**
 * Backs the camera SDK's multi-picture mode with the shared FuseMultiDataManager instance.
 */
class ZybCameraSDKDelegate : ICameraSDKDelegate {

    override fun getMultipleCacheCount(mode: Int): Int {
        // The mode is ignored, so every mode reports one shared count.
        return FuseMultiDataManager.getMultiInstance().modelCount
    }

    override fun saveMultiplePic(
        activity: Activity,
        path: String,
        from: Int,
        degree: Int,
        mode: Int
    ): Int {
        // Builds the model with 0 as its last argument for every picture; the mode is not used.
        val model =
            FuseMultiModel.buildModel(path, from, degree, 0)
        // Returns whatever addModel returns to the SDK.
        return FuseMultiDataManager.getMultiInstance()
            .addModel(model)
    }

    override fun clearAllMultiple() {
        FuseMultiDataManager.getMultiInstance().clearAll()
    }
}
