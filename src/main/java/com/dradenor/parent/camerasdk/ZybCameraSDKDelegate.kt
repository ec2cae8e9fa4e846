/*
 * Backs the camera SDK's multi-picture cache with the shared FuseMultiDataManager instance. Saving
 * wraps the path, source and degree in a model and adds it. Clearing empties the manager.
 */
package com.dradenor.parent.camerasdk

import android.app.Activity
import com.dradenor.camera.enter.ICameraSDKDelegate
import com.dradenor.calrevan.search.model.FuseMultiDataManager
import com.dradenor.calrevan.search.model.FuseMultiModel

class ZybCameraSDKDelegate : ICameraSDKDelegate {

    /**
     * The mode argument is ignored, so every mode gets the size of the whole shared cache.
     */
    override fun getMultipleCacheCount(mode: Int): Int {
        return FuseMultiDataManager.getInstance().size
    }

    override fun saveMultiplePic(
        activity: Activity,
        path: String,
        from: Int,
        degree: Int,
        mode: Int
    ): Int {
        // The mode is not used.
        val model =
            FuseMultiModel(path, from, degree)
        return FuseMultiDataManager.getInstance()
            .addModel(model)
    }

    override fun clearAllMultiple() {
        FuseMultiDataManager.getInstance().clear()
    }
}
