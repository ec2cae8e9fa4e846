/*
 * Shrinks the captured image for the wrong-answer collection mode. The JPEG bytes are written into
 * a caller-shared Ref holder rather than returned, replacing whatever it held before.
 */
package com.dradenor.camera.strategy.cameramode

import android.app.Activity
import config.CameraConfigProvider
import com.dradenor.camera.entity.TransferEntity
import app.media.BitmapUtils
import kotlin.jvm.internal.Ref

internal class CollectWrongCropCoroutine(private val imageData: Ref.ObjectRef<ByteArray?>, private val thisActivity:Activity, private val transferEntity: TransferEntity, private val strategy: WrongRetrainingAllCameraStrategy) {

    suspend operator fun invoke() {
        // The path, the wrong-mode width and height limits, the entity's rotation and the JPEG
        // quality go to compressImage; the config is read on every call.
        imageData.element = BitmapUtils.compressImage(thisActivity, transferEntity.imagePath,
            CameraConfigProvider.instance().cameraConfig().wrongMaxWidth(), CameraConfigProvider.instance().cameraConfig().wrongMaxHeight(),
            transferEntity.rotation,
            CameraConfigProvider.instance().cameraConfig().jpegQuality()
        )
    }



}
