package com.dradenor.camera.strategy.cameramode

import app.AppContextHolder
import com.dradenor.camera.entity.TransferEntity
import app.media.ImageUtils

internal class ManyPictureUploadCoroutine(private val transferEntity: TransferEntity) {

    // Failures are only logged so the caller still goes on to the callback.
    suspend operator fun invoke(): Any? =
        try {
            ImageUtils.fixImageOrientation(AppContextHolder.context, transferEntity.imagePath)
        } catch (e: Exception) {
            e.printStackTrace()
            Unit
        }


}
