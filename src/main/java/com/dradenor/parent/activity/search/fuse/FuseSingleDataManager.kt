/*
 * A lazily created single manager preprocesses one captured photo off the main thread and then
 * posts it as an image search. addSingleModel replaces cachedData and, on the IO dispatcher, fixes
 * the photo's orientation, decodes it, rotates it by the model's degree, rewrites it as JPEG over
 * the same path and reads the bytes into imageData. Back on the main dispatcher it marks success
 * in cachedData.loading. If any piece of the result is missing, it calls the callback set through
 * setSearchCallback. Otherwise it posts the bytes, and both response callbacks receive this
 * manager.
 */
package com.dradenor.parent.activity.search.fuse

import android.graphics.Bitmap
import android.graphics.Matrix
import app.adx.report.EventLogUtils
import app.net.errors.ApmReporter
import app.prefs.BitmapUtils
import app.prefs.FileUtils
import com.android.volley.Request
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.activity.camera.FusePhotographFragment
import com.baidu.homework.base.AppContext
import com.dradenor.parent.common.net.model.v1.PicCalreVan
import com.dradenor.parent.utils.FuseTimer
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.utils.photo.BitmapUtil
import com.dradenor.parent.utils.photo.PhotoConstants
import com.dradenor.parent.utils.photo.PhotoUtils
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FuseSingleDataManager {
    /**
     * Coroutines launched here start on the main dispatcher unless they name another one.
     */
    private val scope: CoroutineScope = MainScope()
    /**
     * Holds the bytes of the rewritten JPEG; it is only assigned when a bitmap was produced.
     */
    @JvmField var imageData: ByteArray? = null
    @JvmField var cachedData: CalreVanState? = null
    @JvmField var fragmentRef: Callback2? = null
    var request: Request<*>? = null

    companion object {
        private var sInstance: FuseSingleDataManager? = null

        /** The one manager, as Kotlin callers read it. */
        val instance: FuseSingleDataManager
            @JvmName("requireInstance") get() = getInstance()

        /**
         * Creates the manager on the first call and returns that same object on every later call.
         */
        fun getInstance(): FuseSingleDataManager {
            var instance = sInstance
            if (instance == null) {
                instance = FuseSingleDataManager()
                sInstance = instance
            }
            return instance
        }
    }

    fun addSingleModel(model: FuseSingleModel) {
        // A new state object per call, so the main-thread checks below only see this run's bitmap
        // and bytes.
        cachedData = CalreVanState()
        scope.launch(Dispatchers.IO) {
            var success = false
            // The label lets an out-of-memory while rotating leave the whole preprocessing at
            // once, with success still false.
            run preprocess@{
                try {
                    try {
                        // A failed orientation fix is only logged; decoding still goes ahead with
                        // the file as it is.
                        PhotoUtils.fixImageOrientation(AppContext.getApplication(),model.imagePath)
                    } catch (e : Exception){
                        ApmReporter.logKeyValues("EC_FUSE_PRE_PROCESS","state","exif_rota_fail")
                        e.printStackTrace()
                    }
                    var bitmap: Bitmap? = null
                    try {
                        // photoWidth bounds both dimensions of the sampled decode.
                        bitmap = BitmapUtils.decodeSampledFile(File(model.imagePath), model.photoWidth, model.photoWidth)
                        if (model.degree != 0) {
                            val matrix = Matrix()
                            matrix.setRotate(model.degree.toFloat())
                            try {
                                bitmap = BitmapUtil.createBitmapWithRetry(bitmap, matrix, 8)
                            } catch (e: OutOfMemoryError) {
                                // out of memory while rotating: stop without reporting, success stays false
                                return@preprocess
                            }
                        }
                        if (bitmap != null) {
                            val width = bitmap.width
                            val height = bitmap.height
                            if (width > model.photoWidth || height > model.photoWidth) {
                                val inSampleSizeW = BitmapUtils.calculateInSampleSize(model.photoWidth, model.photoWidth, width, height)
                                val inSampleSizeH = BitmapUtils.calculateInSampleSize(model.photoWidth, model.photoWidth, height, width)
                                bitmap = Bitmap.createScaledBitmap(bitmap, if (inSampleSizeW <= 0) 1 else inSampleSizeW, if (inSampleSizeH <= 0) 1 else inSampleSizeH, true)
                            }
                            // This overwrites the original file at imagePath. A failure while
                            // closing is swallowed so it cannot turn a written photo into a failed
                            // run.
                            val fos = FileOutputStream(model.imagePath)
                            try {
                                bitmap?.compress(Bitmap.CompressFormat.JPEG, PhotoConstants.FUSE_PHOTO_QUALITY, fos)
                            } finally {
                                try {
                                    fos.close()
                                } catch (e: Exception) {
                                }
                            }
                            // EXIF is written after the stream is closed, so it goes into the
                            // newly written JPEG.
                            PhotoUtils.writeExifInfo(model.imagePath)
                            imageData = FileUtils.readBytes(File(model.imagePath))
                        }
                        cachedData?.bitmap = bitmap
                        cachedData?.bindImagePath(model.imagePath)
                        imageData?.let {
                            cachedData?.imageBytes = it
                        }
                        // This is reached even when the bitmap is null; the main-thread checks
                        // then treat the run as failed.
                        success = true
                    } catch (e: OutOfMemoryError) {
                        ApmReporter.logKeyValues("EC_FUSE_PRE_PROCESS","state","oom_error")
                        e.printStackTrace()
                    }

                } catch (e: Exception) {
                    ApmReporter.logKeyValues("EC_FUSE_PRE_PROCESS","state","other_fail")
                    e.printStackTrace()
                }
            }
            // The callback and the network post run on the main dispatcher.
            withContext(Dispatchers.Main) {
                cachedData?.loading = success
                // The callback hands the camera screen its cached image back; a failed
                // preprocessing ends the search here, with no result cached.
                val data: CalreVanState? = cachedData
                val finalBmp: Bitmap? = data?.bitmap
                // The callback fires when the state is gone, preprocessing failed, the bitmap is
                // null or recycled, or no bytes were stored.
                if (data == null || !data.loading || finalBmp == null || finalBmp.isRecycled || data.imageBytes == null) {
                    fragmentRef?.onSearchResult()
                }
                // This post condition checks imageData rather than the state's imageBytes. When
                // preprocessing succeeded, both hold the same bytes.
                if (cachedData?.let { it.loading && it.bitmap != null && !it.bitmap!!.isRecycled && imageData != null } == true) {
                    val params: JSONObject = JSONObject()
                    params.put("analysisPage", 1)
                    params.put("humanCorrect", 0)
                    val paramsJson: String? = params.toString()
                    val input: PicCalreVan.Input? = PicCalreVan.Input.buildInput(model.from, model.degree, 0, FuseTimer.getOrStartFuseTime().toString(), 0, FusePhotographFragment.searchSource, model.searchType, paramsJson, "1", "", ScreenUtil.getScreenSize())
                    val startTime = System.currentTimeMillis()
                    EventLogUtils.logParams("FUSE_PIC_SEARCH_REQUEST_SINGLE", "from", model.from.toString(), "type", "2")
                    ApmReporter.logKeyValues("APM_RT_FUSE_SEARCH_T1","state","post","monitorId",FuseTimer.getOrStartFuseTime().toString(),"d_time",FuseTimer.elapsedSinceFuseStart().toString(),"type", "2")
                    // The pending request is kept in request; both callbacks get this manager and
                    // the model.
                    request = NetRequest.postImage(AppContext.getApplication(), input, imageData, FusePicSearchCallback(startTime, model, this@FuseSingleDataManager), CalreVanErrorCallback(this@FuseSingleDataManager, model))
                }
            }
        }
    }

    /** The camera screen's callback: the search's result or error is in cachedData. */
    interface Callback2 {
        fun onSearchResult()
    }

    fun setSearchCallback(callback: Callback2?) {
        fragmentRef = callback
    }

    /**
     * Another name for addSingleModel.
     */
    fun search(model: FuseSingleModel) = addSingleModel(model)

    /**
     * Gives a read-only view of the state replaced by each search.
     */
    val searchState: CalreVanState?
        get() = cachedData
}
