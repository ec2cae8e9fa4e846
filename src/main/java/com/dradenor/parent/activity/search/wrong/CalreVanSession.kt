/*
 * Prepares a photographed question and uploads it through one shared session. A background
 * coroutine fixes the file's orientation, shrinks the image, compresses it to JPEG, saves it back
 * and records it in a fresh CalreVanState. On the main thread the session then sets status 1 and
 * calls onSuccess. If processing worked, it posts the bytes with listeners that get this session
 * and later update its state and callback.
 */
package com.dradenor.parent.activity.search.wrong

import android.graphics.Bitmap
import com.android.volley.Request
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.common.net.model.v1.ParentNotebookPicCalreVan
import com.dradenor.parent.utils.photo.PhotoConstants
import com.dradenor.parent.utils.photo.PhotoUtils
import app.prefs.BitmapUtils
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 错题上传的核心类，直接请求fuse获取数据
 * 1. 处理图片
 * 2. 上传fuse
 */
class CalreVanSession {
    
    /**
     * Holds the postImage request once an upload is posted, and stays null when processing fails
     * or there is nothing to send.
     */
    var request: Request<*>? = null
    @JvmField var callback: CalreVanRequest.Callback? = null
    @JvmField var state: CalreVanState? = null
    /**
     * JPEG bytes of the last processed image, filled in by processModel and sent by the upload.
     */
    private var imageBytes: ByteArray? = null
    
    /** The camera screen's callback: told when the photo is ready and when the search fails. */
    interface CalreVanCallback : CalreVanRequest.Callback

    /** The search state under the names the upload screen reads and clears it by. */
    val searchState: CalreVanState?
        get() = state
    var cachedState: CalreVanState?
        get() = state
        set(value) {
            state = value
        }

    /**
     * Has the same effect as registerCallback: each replaces the one stored callback, so the last
     * caller wins, and the error listener reads whichever is stored.
     */
    fun setCallback(callback: CalreVanRequest.Callback?) {
        this.callback = callback
    }

    fun registerCallback(callback: CalreVanRequest.Callback?) {
        this.callback = callback
    }

    fun start(request: CalreVanRequest) = addWrongQuestionModel(request)
    
    fun addWrongQuestionModel(qModel: CalreVanRequest) {
        // A new state is set before the coroutine starts, so processModel writes into it and
        // earlier results are dropped.
        state = CalreVanState()
        GlobalScope.launch {
            val processed = processModel(qModel)
            withContext(Dispatchers.Main) {
                state?.apply {
                    status = 1
                    // onSuccess fires here whether or not processing succeeded, and only the
                    // upload below depends on that result.
                    callback?.onSuccess()
                    
                    if (processed) {
                        // A null bitmap, as when decoding returned null, ends the flow here with
                        // status 1 and no request.
                        if (null != bitmap && !bitmap!!.isRecycled && this@CalreVanSession.imageBytes != null) {
                            // 上传
                            val searchStatus = ParentNotebookPicCalreVan.Input.buildInput()
                            request = NetRequest.postImage(AppInitializer2.application,
                                searchStatus,
                                this@CalreVanSession.imageBytes,
                                CalreVanResponseListener(this@CalreVanSession),
                                WrongSelectionListener(this@CalreVanSession))
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Runs off the main thread. It returns false only for an OutOfMemoryError or an Exception from
     * decoding onward, while an orientation failure is just logged.
     */
    private fun processModel(model: CalreVanRequest): Boolean {
        try {
            PhotoUtils.fixImageOrientation(AppInitializer2.application,
                model.imagePath)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return try {
            val originFile = File(model.imagePath)
            var finalBitmap = BitmapUtils.decodeSampledFile(originFile,
                model.size,
                model.size)
            finalBitmap?.let {
                if (it.width > model.size
                    || it.height > model.size
                ) {
                    // The two calculateInSampleSize results, with width and height swapped in the
                    // second call, are used as the new pixel width and height.
                    val widthSample = BitmapUtils.calculateInSampleSize(model.size,
                        model.size,
                        it.width,
                        it.height)
                    val heightSample = BitmapUtils.calculateInSampleSize(model.size,
                        model.size,
                        it.height,
                        it.width)
                    // Sizes of zero or less become 1, since createScaledBitmap throws on
                    // non-positive dimensions.
                    finalBitmap = Bitmap.createScaledBitmap(it,
                        if (widthSample <= 0) 1 else widthSample,
                        if (heightSample <= 0) 1 else heightSample,
                        true)
                }
                val stream = ByteArrayOutputStream()
                finalBitmap?.compress(Bitmap.CompressFormat.JPEG, PhotoConstants.FUSE_PHOTO_QUALITY, stream)
                imageBytes = stream.toByteArray()
                // Writes the processed bitmap over the original image file.
                BitmapUtils.saveBitmap(
                    finalBitmap,
                    File(model.imagePath),
                    PhotoConstants.FUSE_PHOTO_QUALITY
                )
            }

            state?.apply{
                bitmap = finalBitmap
                imagePath = model.imagePath
            }
            state?.imageBytes = imageBytes
            true
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            false
        } catch (t: Exception) {
            t.printStackTrace()
            false
        }
    }
    
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private var sInstance: CalreVanSession? = null

        /** The one session, as Kotlin callers read it. */
        val instance: CalreVanSession
            /**
             * Renamed for the JVM so this getter does not clash with the static getInstance().
             */
            @JvmName("requireInstance") get() = getInstance()

        /** The holder that the upload screen's pre-draw listener reaches the session through. */
        val holder: Companion
            get() = this

        private val imageFuseResultManager: CalreVanSession?
            get() {
                if (sInstance == null) {
                    sInstance = CalreVanSession()
                }
                return sInstance
            }

        @JvmStatic
        fun getInstance(): CalreVanSession {
            // The getter creates the session before returning it, so this is never null.
            return imageFuseResultManager!!
        }
    }
}
