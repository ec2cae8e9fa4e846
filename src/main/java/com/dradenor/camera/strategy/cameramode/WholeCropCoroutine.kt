/*
 * Compresses the captured image for the picture-search mode and places the JPEG bytes in a
 * caller-shared Ref holder instead of returning them.
 */
package com.dradenor.camera.strategy.cameramode

import android.app.Activity
import config.CameraConfigProvider
import com.dradenor.camera.entity.TransferEntity
import app.media.BitmapUtils
import kotlin.jvm.internal.Ref

internal class WholeCropCoroutine(private val imageData: Ref.ObjectRef<ByteArray?>, private val thisActivity:Activity, private val transferEntity: TransferEntity, private val strategy: PicSearchAllCameraStrategy) {

    suspend operator fun invoke() {
        // The search-mode size limits, the entity's rotation and the JPEG quality are read fresh
        // on every call; the result replaces any earlier element.
        imageData.element = BitmapUtils.compressImage(
            thisActivity, transferEntity.imagePath,
            CameraConfigProvider.instance().cameraConfig().searchMaxWidth(),
            CameraConfigProvider.instance().cameraConfig().searchMaxHeight(),
            transferEntity.rotation,
            CameraConfigProvider.instance().cameraConfig().jpegQuality()
        )
    }


}
