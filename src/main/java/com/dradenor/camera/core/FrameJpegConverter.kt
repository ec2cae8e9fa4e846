/*
 * Turns the current preview frame into a rotated JPEG. Raw bytes are NV21 as given for apiVersion
 * 1, or converted from camera2 planes for apiVersion 2. They are JPEG-encoded through YuvImage,
 * decoded to a Bitmap, rotated 90 degrees and re-encoded at quality 100. The result is wrapped in
 * FrameData with the preview's apiVersion and jpegOrientation, while missing data or any exception
 * yields null.
 */
package com.dradenor.camera.core

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage

import yuv.YuvConverter

import java.io.ByteArrayOutputStream

class FrameJpegConverter(private val util: PreviewPictureTakenUtil) {
    fun convert(): FrameData? {
        val logger = util.logger
        val preview = util.previewData ?: return null
        try {
            logger.logInfo(
                "convert start"
            )
            // apiVersion 1: camera1 NV21 bytes, 2: camera2 planes converted to NV21
            val data = when {
                util.previewData?.apiVersion == 1 -> {
                    util.previewData?.camera1Data
                }
                util.previewData?.apiVersion == 2 -> {
                    preview.camera2Data?.let {
                        YuvConverter.toNv21(
                            it.data,
                            it.planeInfos,
                            preview.width,
                            preview.height,
                            preview.format
                        )
                    }
                }
                else -> null
            }?.takeIf { it.isNotEmpty() } ?: run {
                // Reached for an unknown apiVersion, null data or an empty array, so YuvImage
                // never receives empty bytes.
                logger.logInfo("convert data is null")
                return null
            }

            val image = YuvImage(data, ImageFormat.NV21, preview.width, preview.height, null)
            val stream = ByteArrayOutputStream()
            image.compressToJpeg(Rect(0, 0, preview.width, preview.height), 100, stream)
            // This first JPEG only serves to obtain a decodable Bitmap, because YuvImage itself
            // cannot be rotated.
            var b = stream.toByteArray()
            val bitmap = BitmapFactory.decodeByteArray(b, 0, b.size)
            val matrix = Matrix()
            matrix.setRotate(90f)
            // Taking the full width x height through a 90 degree matrix swaps the dimensions, so
            // 1280x720 becomes 720x1280.
            val rotated = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                preview.width,
                preview.height,
                matrix,
                false
            )
            bitmap?.recycle()
            // The stream is reused, so without reset the second JPEG would be appended after the
            // first.
            stream.reset()
            rotated.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            rotated.recycle()
            logger.logInfo("convert end")
            b = stream.toByteArray()
            return FrameData(
                preview.apiVersion,
                preview.jpegOrientation,
                b
            )
        } catch (e: Exception) {
            e.printStackTrace()
            logger.logInfo("convert data exception${e.message}")
            return null
        }
    }
}
