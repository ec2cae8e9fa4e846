package com.dradenor.camera.strategy.cameramode

import app.AppContext
import com.dradenor.camera.entity.TransferEntity
import imageutil.ImageFileHelper

internal class ManyPictureUploadCoroutine(private val transferEntity: TransferEntity) {

    // Failures are only logged so the caller still goes on to the callback.
    suspend operator fun invoke(): Any? =
        try {
            ImageFileHelper.processImage(AppContext.application, transferEntity.imagePath)
        } catch (e: Exception) {
            e.printStackTrace()
            Unit
        }


}
