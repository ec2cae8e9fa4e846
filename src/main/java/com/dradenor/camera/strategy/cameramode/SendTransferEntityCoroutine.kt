/*
 * Asks ImageUtils to fix image orientation for the entity's label, using the app-wide context.
 */
package com.dradenor.camera.strategy.cameramode

import app.AppContextHolder
import app.camera2.TransferEntity
import app.media.ImageUtils

class SendTransferEntityCoroutine(
    private val transferEntity: TransferEntity
) {
    suspend operator fun invoke() {
        try {
            ImageUtils.fixImageOrientation(AppContextHolder.context, transferEntity.label)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
