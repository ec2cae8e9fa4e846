/*
 * Makes the JPEG for one batch page at page-<index>.jpg in the store directory on the IO
 * dispatcher and returns its absolute path. The capture is copied to a working temp file and its
 * orientation is fixed. It is then decoded toward the host's side length, rotated only for source
 * 0 captures, and scaled so its longer side fits that length. Finally it is compressed at the
 * host's quality, given EXIF data and renamed into place. Bitmaps and temp files are released in
 * the finally block, whatever the outcome.
 */
package com.dradenor.calrevan.correct.v3.session

import android.graphics.Bitmap
import android.graphics.Matrix
import com.dradenor.calrevan.utils.ImageUtils
import app.prefs.BitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.correct.CorrectLauncher
import java.io.File
import kotlin.math.max

/**
 * 把拍摄图片修正方向、旋转、缩放并压缩成批改页面图片；目标文件已存在且非空时直接复用。
 */
internal class CaptureImageWriter(
    private val controller: V3CorrectBatchController,
    private val item: V3CorrectSessionStore.Item,
    private val index: Int,
) {
    suspend fun write(): String = withContext(Dispatchers.IO) {
        // Throws if no host is set. This happens before the reuse check, so even a cached page
        // needs a host.
        val host = checkNotNull(CorrectLauncher.host)
        val context = controller.application
        val capture = item.capture
        val output = File(controller.store.dir, "page-$index.jpg")
        val targetSide = host.extraValue()
        val quality = host.configValue()
        if (output.isFile && output.length() > 0L) {
            return@withContext output.absolutePath
        }

        val sourceFile = File(capture.path)
        // Throws IllegalArgumentException with this message when the capture file is missing or
        // empty.
        require(sourceFile.isFile && sourceFile.length() > 0L) { "图片已失效，请重新拍摄" }
        val workingFile = File(output.parentFile, output.name + ".source.tmp")
        val tempOutput = File(output.parentFile, output.name + ".encoded.tmp")
        // Later steps work on this copy, so the capture path itself is never passed to the
        // orientation step.
        sourceFile.copyTo(workingFile, overwrite = true)
        var source: Bitmap? = null
        var oriented: Bitmap? = null
        var scaled: Bitmap? = null
        try {
            // 先修正原图方向，再按配置的长边解码并缩放。
            ImageUtils.fixImageOrientation(context, workingFile.absolutePath)
            // A configured side of zero or less falls back to 1280.
            val safeTarget = targetSide.takeIf { it > 0 } ?: 1280
            source = requireNotNull(BitmapUtils.decodeScaled(workingFile, safeTarget, safeTarget))
            // Because the check uses the remainder, 0 and 360 keep the decoded bitmap, while 90 or
            // -90 rotate it.
            val rotation = if (capture.source == 0) capture.rotation else 0
            oriented = if (rotation % 360 != 0) {
                Bitmap.createBitmap(
                    source,
                    0,
                    0,
                    source.width,
                    source.height,
                    Matrix().apply { postRotate(rotation.toFloat()) },
                    true
                )
            } else {
                source
            }
            val finalSource = oriented
            // Example: a 2000x1500 bitmap with target 1280 gives ratio 0.64 and becomes 1280x960.
            // A 1000x800 bitmap gives ratio 1 and is left unscaled.
            val ratio = minOf(1f, safeTarget.toFloat() / max(finalSource.width, finalSource.height).toFloat())
            scaled = if (ratio < 1f) {
                Bitmap.createScaledBitmap(
                    finalSource,
                    max(1, (finalSource.width * ratio).toInt()),
                    max(1, (finalSource.height * ratio).toInt()),
                    true
                )
            } else {
                finalSource
            }
            tempOutput.outputStream().use { stream ->
                val safeQuality = if (quality in 1..100) quality else 70
                val saved = scaled.compress(Bitmap.CompressFormat.JPEG, safeQuality, stream)
                // If compress returns false, this throws, and the finally block still cleans up.
                check(saved)
            }
            ImageUtils.writeExifInfo(tempOutput.absolutePath)
            // The rename happens only after encoding and EXIF writing succeed, so page-N.jpg
            // appears only once complete. This is what lets the reuse check treat any non-empty
            // output as finished.
            check(tempOutput.renameTo(output)) { "图片保存失败" }
            output.absolutePath
        } finally {
            // distinct stops the same bitmap being handled twice when oriented or scaled is the
            // source object itself.
            listOfNotNull(source, oriented, scaled)
                .distinct()
                .forEach { bitmap ->
                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                }
            // Runs on every outcome. After a successful rename, tempOutput no longer exists, so
            // deleting it does nothing.
            workingFile.delete()
            tempOutput.delete()
        }
    }
}
