/*
 * Writes the converted JPEG bytes to photoPath and reports the outcome as a numeric code that
 * FrameDataSaveTask passes on to onResult.
 */
package com.dradenor.camera.core

import android.os.Environment

import app.prefs.FileUtils

import kotlin.jvm.internal.Ref

class FrameFileWriter(
    private val util: PreviewPictureTakenUtil,
    private val data: Ref.ObjectRef<FrameData?>,
    private val photoPath: String
) {
    fun write(): Int {
        // Result codes: 1 means written, 2 means no data or a failed save, and 3 means too little
        // free space on external storage.
        var reason = 1
        val logger = util.logger
        // Null when conversion failed, in which case nothing is written.
        val resultData = data.element?.bytes
        logger.logInfo("resultData is null ? ${resultData == null}")
        if (resultData != null) {
            logger.logInfo("writeFile start")
            if (FileUtils.availableSpace(Environment.getExternalStorageDirectory()) < resultData.size) {
                reason = 3
            } else {
                val isSuccess = FileUtils.saveBytes(photoPath, resultData)
                logger.logInfo("writeFile success ? $isSuccess")
                if (!isSuccess) {
                    reason = 2
                }
            }
        } else {
            reason = 2
        }
        return reason
    }
}
