/*
 * Prepares the photo at imagePath on the IO dispatcher and then uploads it for correct-search.
 * Preparation fixes orientation, decodes within sdkPicfuseWidth, rotates if needed, shrinks and
 * re-encodes the JPEG over the same file, rewrites EXIF and reads the bytes back. Any failure
 * yields null bytes, which shows an error and sends nothing. Otherwise the caller's context builds
 * the request input and starts NetRequest.upload with SearchResponseCallback and
 * UploadErrorListener.
 */
package com.dradenor.calrevan.search.single

import android.graphics.Bitmap
import android.graphics.Matrix
import app.net.errors.ApmReporter
import app.net.errors.CameraConstants
import app.net.errors.RequestTimer
import app.net.errors.StatsLogger
import app.prefs.BitmapUtils
import app.prefs.FileUtils
import app.prefs.PreferenceHelper
import app.search.ui.CalreVanHelper
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.base.CommonPreference
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitCorrectsearch
import com.dradenor.calrevan.utils.BitmapTransformUtils
import com.dradenor.calrevan.utils.ImageUtils
import com.dradenor.calrevan.utils.ScreenUtils
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import appcontext.AppContextHolder
import java.io.File
import java.io.FileOutputStream

/**
 * This must run inside a coroutine; after withContext returns, execution resumes on the caller's
 * dispatcher, where the UI calls below are made.
 */
internal suspend fun CalreVanUploadActivity.uploadImageData() {
    val self: CalreVanUploadActivity = this
    hasPendingFlag = true
    val byteArray = withContext(Dispatchers.IO) {
        // Only uploadFrom 0 uses the activity's degree; every other source gets 0, so no rotation
        // step happens.
        val degree = if (self.uploadFrom == 0) {
            self.degree
        } else 0

        // maxLen bounds both width and height, both for the sampled decode and for the later size
        // check.
        val maxLen = CameraConstants.sdkPicfuseWidth
        // A failed orientation fix is reported but is not fatal, and decoding goes on with the
        // file as it is.
        try {
            ImageUtils.fixImageOrientation(AppContextHolder.appContext, self.imagePath)
        } catch (e: Exception) {
            ApmReporter.report("EC_FUSE_PRE_PROCESS_SDK", "state", "exif_rota_fail")
            e.printStackTrace()
        }

        var bitmap: Bitmap?
        try {
            bitmap = BitmapUtils.decodeSampledFile(File(self.imagePath), maxLen, maxLen)

            if (degree != 0) {
                val matrix = Matrix()
                matrix.setRotate(degree.toFloat())
                try {
                    // If the rotation runs out of memory, the whole IO block ends with null.
                    bitmap = BitmapTransformUtils.scaleBitmap(bitmap, matrix, 8)
                } catch (e: java.lang.OutOfMemoryError) {
                    return@withContext null
                }

            }
        } catch (e: java.lang.OutOfMemoryError) {
            ApmReporter.report("EC_FUSE_PRE_PROCESS_SDK", "state", "oom_error")
            e.printStackTrace()
            return@withContext null
        } catch (e: Exception) {
            ApmReporter.report("EC_FUSE_PRE_PROCESS_SDK", "state", "other_fail")
            e.printStackTrace()
            return@withContext null
        }

        bitmap?.let {
            try {
                val width = it.width
                val height = it.height
                // The image is rescaled only when either side exceeds maxLen; the second call
                // swaps the width and height arguments.
                if (width > maxLen || height > maxLen) {
                    var calculateInSampleSize = BitmapUtils.calculateInSampleSize(maxLen, maxLen, width, height)
                    var calculateInSampleSize2 = BitmapUtils.calculateInSampleSize(maxLen, maxLen, height, width)
                    // createScaledBitmap rejects a width or height of 0 or less, so any
                    // non-positive size is raised to 1.
                    if (calculateInSampleSize <= 0) {
                        calculateInSampleSize = 1
                    }
                    if (calculateInSampleSize2 <= 0) {
                        calculateInSampleSize2 = 1
                    }
                    bitmap = Bitmap.createScaledBitmap(it, calculateInSampleSize, calculateInSampleSize2, true)
                }
                // This overwrites the source file, so the bytes uploaded are the re-encoded JPEG
                // and not the captured file.
                val outputStream = FileOutputStream(self.imagePath)
                try {
                    bitmap?.compress(Bitmap.CompressFormat.JPEG, CameraConstants.sdkPicfuseQuality, outputStream)
                } finally {
                    // An error while closing is ignored, so it cannot discard a compress that has
                    // already finished.
                    try {
                        outputStream.close()
                    } catch (e: Exception) {
                    }
                }
                // EXIF is written after the stream is closed, so it works on the finished file.
                ImageUtils.writeExifInfo(self.imagePath)
                val readBytes = FileUtils.readBytes(File(self.imagePath))

                // Bytes are returned only if the bitmap is not recycled and the file read produced
                // data; otherwise the result is null.
                return@withContext if ((bitmap?.isRecycled == false) && readBytes != null) {
                    readBytes
                } else null
            } catch (e: java.lang.OutOfMemoryError) {
                ApmReporter.report("EC_FUSE_PRE_PROCESS_SDK", "state", "oom_error")
                e.printStackTrace()
                return@withContext null
            } catch (e: Exception) {
                ApmReporter.report("EC_FUSE_PRE_PROCESS_SDK", "state", "other_fail")
                e.printStackTrace()
                return@withContext null
            }
        }

        // This is reached only when decoding gave a null bitmap.
        return@withContext null
    }
    hasPendingFlag = false
    // With no bytes, the layout shows the error, queued handler work is cleared and no request is
    // made.
    if (byteArray == null) {

        self.getUploadLayout()?.handleError("图片加载失败，请重试")
        self.uiHandler?.removeCallbacksAndMessages(null)

        return
    }

    val isAnalysisPage = PreferenceHelper.getBoolean(CommonPreference.KEY_ANALYSIS_PAGE)
    val isArtificial = PreferenceHelper.getBoolean(CommonPreference.KEY_ARTIFICIAL)
    val extra = JSONObject()
    extra.put("analysisPage", if (isAnalysisPage) 1 else 0)
    extra.put("humanCorrect", if (isArtificial) 1 else 0)
    extra.toString()
    // A missing account sends user type -1.
    val userType = CalreVanHelper.account?.getUserType() ?: -1
    val input = WelvirexSubmitCorrectsearch.Input.buildInput(5,
            0,
            "",
            self.uploadFrom,
            ScreenUtils.getScreenSize(),
            "",
            userType
    )
    // This start time is given to SearchResponseCallback, which logs the load time from it.
    val startTime = System.currentTimeMillis()
    StatsLogger.log("FUSE_PIC_SEARCH_REQUEST_SINGLE", "from", self.uploadFrom.toString(), "type", "2")
    StatsLogger.log("CORRECT_SDK_UPLOAD_START")
    ApmReporter.report("APM_RT_FUSE_SEARCH_T1",
            "state", "post",
            "monitorId", RequestTimer.getOrStartTime("RT_FUSE_SEARCH_T1").toString(),
            "d_time", RequestTimer.elapsedMillis("RT_FUSE_SEARCH_T1").toString(),
            "type", "2")
    // The request is stored on the activity, and both listeners hold the activity to update its UI
    // when the upload completes.
    self.request = NetRequest.upload(AppContextHolder.appContext,
            input, byteArray, SearchResponseCallback(self, startTime), UploadErrorListener(self))
}
