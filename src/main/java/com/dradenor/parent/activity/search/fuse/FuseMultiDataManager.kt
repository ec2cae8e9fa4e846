/*
 * Keeps a single shared list of images for multi-image search and sends them through preprocessing
 * and upload, one at a time. addModel appends a model and calls requestNext. requestNext picks
 * models with status 0, trying the highlighted index first, marks each one 1 and passes it to
 * checkPhotoAndRequest. That method rotates, downscales and recompresses the file on a background
 * thread, then request uploads it and maps the response or error to a status code. Each finished
 * model goes through handleResult, then removeRequest, then requestNext, so listeners hear the
 * result before the next pending model starts. The size of mRequestArray limits how many requests
 * run at once.
 */
package com.dradenor.parent.activity.search.fuse

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.SparseArray
import com.android.volley.Request
import com.baidu.homework.common.task.BackgroundExecutor
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetErrorInfo
import com.baidu.homework.common.utils.BitmapUtils2
import com.baidu.homework.common.utils.FileUriUtils
import com.baidu.homework.common.utils.NetworkUtils
import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.parent.activity.index.StartHelper
import com.dradenor.parent.activity.search.FuseAreaUtil
import com.dradenor.parent.base.BaseApplication
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.LocalErrorCode
import com.dradenor.parent.common.net.model.v1.PicCalreVan
import com.dradenor.parent.stat.log
import com.dradenor.parent.stat.monitorLog
import com.dradenor.parent.utils.WakeUpStrategyUtil
import com.dradenor.parent.utils.photo.ExifUtils
import com.dradenor.parent.utils.photo.PhotoConfig
import com.dradenor.parent.utils.photo.PhotoUtils
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * 多图模式下的数据管理
 */
class FuseMultiDataManager private constructor() {
    companion object {
        /**
         * Upper bound on entries in mRequestArray; with 1, requestNext starts nothing while any
         * index is still registered.
         */
        private const val MAX_REQUEST = 1//串行请求

        private var instance: FuseMultiDataManager? = null

        /**
         * Creates the instance on first access and returns the same one until release sets it back
         * to null.
         */
        @JvmStatic
        val multiInstance: FuseMultiDataManager
            get() {
                if (instance == null) {
                    instance = FuseMultiDataManager()
                }
                return instance!!
            }

        /**
         * Goes through the getter, so calling this when no instance exists first creates one,
         * clears it and then drops it.
         */
        @JvmStatic
        fun release() {
            multiInstance.clearAll()
            instance = null
        }

    }

    /**
     * onDataChange fires when the list grows or is cleared; onRequestFinish fires once per
     * finished model, after its status has been set.
     */
    interface OnDataListener {
        fun onDataChange()

        fun onRequestFinish(index: Int, model: FuseMultiModel)
    }

    /**
     * Index that requestNext tries before scanning from 0; -1 means none. An out-of-range value is
     * ignored.
     */
    private var mHighIndex = -1
    /**
     * 从相册选择的图片数量
     */
    var mGalleryCount = 0
    /**
     * 从相机选择的图片数量
     */
    var mCameraCount = 0

    /**
     * Passed into every upload input built by request.
     */
    var mOperationCode = 0

    /**
     * 是否要跳转结果页
     */
    var isToResult = false
    private val mData = ArrayList<FuseMultiModel>()


    private var mDataListeners: MutableList<OnDataListener>? = null
    /**
     * Keyed by model index. It holds a null placeholder from the start of preprocessing and the
     * live request once one is built. Its size is what requestNext checks against MAX_REQUEST.
     */
    private val mRequestArray = SparseArray<Request<*>>()

    /**
     * Only from values 1 and 2 update the camera and gallery counters; other values are stored but
     * not counted. Returns the new list size.
     */
    fun addModel(model: FuseMultiModel): Int {
        mData.add(model)
        when (model.from) {
            1 -> {
                mCameraCount++
            }
            2 -> {
                mGalleryCount++
            }
        }
        dispatchDataChange()
        requestNext()//有新的url进入的话请求下一个
        return mData.size
    }

    /**
     * Each element goes through addModel, so listeners get one onDataChange per element and
     * requestNext runs each time.
     */
    fun addAllModel(modes: List<FuseMultiModel>): Int {
        for (m in modes) {
            addModel(m)
        }
        return mData.size
    }

    /**
     * Returns null instead of throwing; with 3 models, index 3 or -1 gives null.
     */
    fun getModel(index: Int): FuseMultiModel? {
        return if (index in 0 until mData.size) {
            mData[index]
        } else null
    }

    fun getModelCount(): Int {
        return mData.size
    }

    val isEmpty: Boolean
        get() = mData.isEmpty()

    fun getHighIndex(): Int {
        return mHighIndex
    }

    fun setHighIndex(index: Int) {
        mHighIndex = index
    }

    /**
     * Creates the list lazily and skips a listener that is already registered, so a second add
     * does not double its callbacks.
     */
    fun addDataListener(dataListener: OnDataListener) {
        if (mDataListeners == null) {
            mDataListeners = ArrayList()
        }
        if (mDataListeners != null && !mDataListeners!!.contains(dataListener)) {
            mDataListeners?.add(dataListener)
        }
    }

    fun removeDataListener(listener: OnDataListener?) {
        if (listener != null) {
            mDataListeners?.remove(listener)
        }
    }


    private fun dispatchDataChange() {
        mDataListeners?.forEach {
            it.onDataChange()
        }
    }

    private fun dispatchRequestFinish(index: Int, model: FuseMultiModel) {
        mDataListeners?.forEach {
            it.onRequestFinish(index, model)
        }
    }

    /**
     * Cancels every stored request before clearing, so no late response writes into a model that
     * has been dropped.
     */
    fun clearAll() {
        if (mRequestArray.size() > 0) {
            val size = mRequestArray.size()
            for (i in 0 until size) {
                val key: Int = mRequestArray.keyAt(i)
                val request = mRequestArray[key]
                request?.cancel()
            }
        }
        mCameraCount = 0
        mGalleryCount = 0
        isToResult = false
        mHighIndex = -1
        mData.clear()
        mRequestArray.clear()
        // Listeners get this last change event before the list below is emptied; after clearAll
        // they must register again.
        dispatchDataChange()
        mDataListeners?.clear()
    }

    /**
     * The caller has already set status 1. Storing a null here reserves the index so the
     * concurrency check counts it while background work runs.
     */
    private fun checkPhotoAndRequest(index: Int, model: FuseMultiModel) {
        if (model.status == 1) {
            mRequestArray.put(index, null)
        }
        log("CAMERA_MULTI_PHOTO_CHECK")

        BackgroundExecutor.execute(object : BackgroundExecutor.Task<Boolean>() {
            var blurValue = 0
            var isImageBlur: Boolean = false//是否是模糊图片
            var isImage: Boolean = false
            // Used both as the decode bound and as the largest width or height allowed before
            // upload.
            val photoWidth = PhotoConfig.MAX_ORAL_UPLAOD_IMAGE_WIDTH
            val blurMin = PreferenceUtils.getInt(CommonPreference.PHOTO_BLUR)


            override fun work(): Boolean {
                try {
                    val filePath = model.path
                    //try to read rotate degrees from EXIF for photo taken
                    try {
                        // Rewrites the file on disk based on its EXIF data. A failure is logged
                        // and the upload goes ahead with the file unchanged.
                        ExifUtils.rotateImage90DegreeAndReplace(
                                BaseApplication.getApplication(), filePath)
                    } catch (e: Exception) {
                        monitorLog("EC_FUSE_PRE_PROCESS", "state", "exif_rota_fail")
                        e.printStackTrace()
                    }

                    var bitmap = BitmapUtils2.loadBitmap(File(filePath), photoWidth, photoWidth)

                    // The model's own degree is applied on top of the EXIF rotation. An
                    // OutOfMemoryError here returns false, and post then marks the model -1.
                    if (model.degree != 0) {
                        val matrix = Matrix()
                        matrix.setRotate(model.degree.toFloat())
                        try {
                            bitmap = PhotoUtils.getBitmapByMatrix(bitmap, matrix, 8)
                        } catch (e: OutOfMemoryError) {
                            return false
                        }
                    }

                    // If decoding gives null, the file is left as it is and true is still
                    // returned, so the original file is uploaded.
                    if (bitmap != null) {
                        val outW = bitmap.width
                        val outH = bitmap.height
                        // Scales only when a side exceeds photoWidth. The target width and height
                        // come from resizeDimension with the width and height arguments swapped,
                        // and each is forced to at least 1.
                        if (outW > photoWidth || outH > photoWidth) {
                            val sample = BitmapUtils2.resizeDimension(photoWidth, photoWidth, outW, outH)
                            val sample2 = BitmapUtils2.resizeDimension(photoWidth, photoWidth, outH, outW)
                            bitmap = Bitmap.createScaledBitmap(bitmap, if (sample <= 0) 1 else sample, if (sample2 <= 0) 1 else sample2, true)
                        }
                        val baos = ByteArrayOutputStream()
                        bitmap?.compress(Bitmap.CompressFormat.JPEG, PhotoConfig.PHOTO_COMPRESS_QUALITY, baos)
                        //将压缩过后的Bitmap保存在到源路径下
                        BitmapUtils2.saveBitmap(bitmap, File(filePath), PhotoConfig.PHOTO_COMPRESS_QUALITY)
                    }

                    return true
                } catch (e: OutOfMemoryError) {
                    monitorLog("EC_FUSE_PRE_PROCESS", "state", "oom_error")
                    e.printStackTrace()
                } catch (e: Exception) {
                    monitorLog("EC_FUSE_PRE_PROCESS", "state", "other_fail")
                    e.printStackTrace()
                }
                return false
            }

            // Runs after work finishes. false (or null) ends the model with -1; true goes on to
            // upload unless clearAll emptied the list in the meantime.
            override fun post(b: Boolean?) {
                if (b == true) {
                    if (isImageBlur) {
                        model.status = -100
                        handleResult(index, model)//请求结果处理
                        removeRequest(index)
                        requestNext()//继续下一个请求
                        if(model.optimize) {
                            log("FUSE_NEW_HANDLE_NO_RESULT", "from", "2", "eCode", "-190")
                        }
                    } else if (isImage) {
                        model.status = -101
                        handleResult(index, model)//请求结果处理
                        removeRequest(index)
                        requestNext()//继续下一个请求
                        if(model.optimize) {
                            log("FUSE_NEW_HANDLE_NO_RESULT", "from", "2", "eCode", "-290")
                        }
                    } else {
                        // Skipping here leaves the model at status 1 without a finish callback,
                        // which does not matter once the list is cleared.
                        if (!isEmpty) {
                            request(index, model)
                        }
                    }
                } else {
                    model.status = -1
                    handleResult(index, model)
                    removeRequest(index)
                    requestNext()
                }
            }
        })
    }

    /**
     * Every exit path sets a status, calls handleResult, frees the index and calls requestNext, so
     * the queue keeps moving.
     */
    private fun request(index: Int, model: FuseMultiModel) {
        log("FUSE_PIC_SEARCH_REQUEST_MULTI", "from", model.from.toString(), "type", "2")

        try {
            val uploadFile = File(model.path)
            // A missing file and no network are treated the same: status -2 and no request is
            // sent.
            if (!uploadFile.exists() || !NetworkUtils.isNetworkConnected()) {
                model.status = -2
                handleResult(index, model)
                removeRequest(index)
                requestNext()
                return
            }

            val input = PicCalreVan.Input.buildInput(model.from, model.degree, 1, "", 0, mOperationCode, 0)
            val base64Img = FileUriUtils.readFile(uploadFile)
            val requestTime = System.currentTimeMillis()
            val request = ApiRequest.postFile<PicCalreVan>(BaseApplication.getApplication(), input,
                    "image", base64Img, object : NetRequest.ResponseListener<PicCalreVan>() {
                override fun onResponse(response: PicCalreVan?) {
                    log("FUSE_PIC_SEARCH_LOAD_TIME", "d_time", (System.currentTimeMillis() - requestTime).toString())
                    // A null response, a null merge list and an empty merge list all end as -10;
                    // only a non-empty merge list gives status 2.
                    if (response == null || response.merge == null) {
                        model.status = -10
                        handleResult(index, model)//请求结果处理
                    } else {
                        if (response.merge!!.isNotEmpty()) {
                            //是否要唤醒图片搜题
                            WakeUpStrategyUtil.checkSearchServiceUsed()
                            val areas = ArrayList<CalreVanResult.ExpAreasItem>()
                            for (mq in response.merge!!) {
                                val area = FuseAreaUtil.transMergeQuestion(mq)
                                if (mq.questionType == 1) {
                                    val expType = mq.expType
                                }
                                areas.add(area)
                            }

                            val ugcSearch = response.ugcSearch
                            var ugcModel = FuseAreaUtil.transUGCUrl(ugcSearch)
                            // The result keeps the local path together with the server image URL
                            // and size, so the model can show either one.
                            model.searchResult = CalreVanResult.buildSuccessResult(response.sid, model.path,
                                    response.imageInfo.url, response.imageInfo.width, response.imageInfo.height,
                                    response.rotateAngle, response.evaluateStat.correctRate, areas,
                                    0, response.showShare, ugcModel, response.calculateMd5, response.correctNum, response.errorNum,
                                    response.titlebarContent, response.wholePageHw,response.isArithBook)

                            model.status = 2
                            handleResult(index, model)
                            StartHelper.saveCorrectionCount()
                            StartHelper.saveSearchNoAnswer()
                            StartHelper.saveSearchPracticeReport(response.isArithBook)
                            log("FUSE_RESPONSE_RESULT_SUCCESS", "from", model.from.toString(),
                                    "type", "2", "mode", "2")
                        } else {
                            model.status = -10
                            handleResult(index, model)
                        }
                    }
                    // Runs after every response branch. handleResult has already told listeners,
                    // so they see the final status before the next model starts.
                    removeRequest(index)
                    requestNext()
                }
            }, object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    StartHelper.saveSearchNoAnswer(true)
                    val errorInfo = error?.getErrorCode()
                    // Evaluation and content errors map to -3, and upload, no-answer and OCR
                    // failures map to -10. Any other error with a negative number also gives -3;
                    // everything else, including a null error, gives -1.
                    if (errorInfo == NetErrorInfo.PIC_SEARCH_EVALUATE_ERROR
                            || errorInfo == NetErrorInfo.PIC_SEARCH_CONTENT_ERROR
                            || errorInfo == LocalErrorCode.PIC_OCR_EVALUATE_ERROR) {
                        model.status = -3
                    } else if (errorInfo == LocalErrorCode.IMG_UPLOAD_ERROR
                            || errorInfo == LocalErrorCode.PIC_SEARCH_NOANSWER
                            || errorInfo == LocalErrorCode.PIC_OCR_FAILED) {//无解析
                        model.status = -10
                    } else if ((errorInfo?.getErrorNo() ?: 0) < 0) {
                        model.status = -3//本地错误
                    } else {
                        model.status = -1
                    }

                    if (model.optimize) {
                        log("FUSE_NEW_HANDLE_NO_RESULT", "from", "2",
                                "eCode", (errorInfo?.getErrorNo() ?: 0).toString())
                    }

                    handleResult(index, model)
                    removeRequest(index)
                    requestNext()
                    monitorLog("EC_FUSE_PRE_PROCESS", "state", "response_error", "errorCode", (errorInfo?.getErrorNo() ?: -1).toString())
                }
            })

            // Replaces the null placeholder with the live request so clearAll can cancel it. This
            // is skipped if the status already changed.
            if (model.status == 1) {
                mRequestArray.put(index, request)
            }
        } catch (e: java.lang.OutOfMemoryError) {
            e.printStackTrace()
            model.status = -1
            handleResult(index, model)
            removeRequest(index)
            requestNext()
        }

    }

    /**
     * Example: with one index registered, worker is 1 - 1 = 0 and nothing starts. With none
     * registered, worker is 1: a pending highlighted model is started first and sets i to 1, so
     * the scan from index 0 starts nothing more.
     */
    internal fun requestNext() {
        val worker = MAX_REQUEST - mRequestArray.size()
        var startIndex = 0
        var i = 0
        if (worker > 0) {
            if (mHighIndex != -1 && mHighIndex < mData.size) {//存在触发滚动请求的
                // Only models at status 0 are started; setting 1 first stops the scan below from
                // picking the same model again.
                getModel(mHighIndex)?.takeIf { it.status == 0 }?.let {
                    it.status = 1
                    checkPhotoAndRequest(mHighIndex, it)//图片优化
                    i++
                }
            }
            while (startIndex < mData.size && i < worker) {
                mData[startIndex].takeIf { it.status == 0 }?.let {
                    it.status = 1
                    checkPhotoAndRequest(startIndex, it)//图片优化
                    i++
                }

                startIndex++
            }
        }
    }

    /**
     * Forwards to listeners and changes no state of its own.
     */
    internal fun handleResult(index: Int, model: FuseMultiModel) {
        dispatchRequestFinish(index, model)
    }

    /**
     * Frees the slot so the next requestNext can start another model.
     */
    internal fun removeRequest(position: Int) {
        mRequestArray.remove(position)
    }

    /**
     * 所有model是否都已读取
     */
    fun isAllModelRead(): Boolean {
        (0 until mData.size)
                .filterNot { mData[it].isReaded }
                .forEach { return false }
        // Reached only when no model is unread; an empty list also returns true.
        return true
    }
}
