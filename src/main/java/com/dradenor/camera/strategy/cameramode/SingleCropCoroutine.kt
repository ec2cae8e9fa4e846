/*
 * Compresses the captured image for the correct-answer mode and stores the JPEG bytes in a Ref
 * holder shared with the caller, overwriting any earlier value.
 */
package com.dradenor.camera.strategy.cameramode

import android.app.Activity
import config.CameraConfigProvider
import com.dradenor.camera.entity.TransferEntity
import app.media.BitmapUtils
import kotlin.jvm.internal.Ref

/**
 * imageData serves as an out-parameter: invoke returns Unit, so the caller must read the nullable
 * element afterwards.
 */
internal class SingleCropCoroutine(private val imageData: Ref.ObjectRef<ByteArray?>, private val thisActivity:Activity, private val transferEntity: TransferEntity, private val strategy: CorrectAllCameraStrategy) {

    /**
     * Limits and quality come from CameraConfigProvider on each call, so config changes apply to
     * the next image.
     */
    suspend operator fun invoke() {
        // Uses the correct-mode size limits, unlike the other crop modes.
        imageData.element = BitmapUtils.compressImage(
            thisActivity, transferEntity.imagePath,
            CameraConfigProvider.instance().cameraConfig().correctMaxWidth(),
            CameraConfigProvider.instance().cameraConfig().correctMaxHeight(),
            transferEntity.rotation,
            CameraConfigProvider.instance().cameraConfig().jpegQuality()
        )
    }


}
