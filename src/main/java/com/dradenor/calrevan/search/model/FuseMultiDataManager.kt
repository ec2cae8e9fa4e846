/*
 * Runs captured pages through an image-upload search one page at a time and reports each page's
 * outcome to listeners. scheduleNext picks waiting pages (status 0), marks them 1 and hands them
 * to checkPhotoAndRequest, which prepares the image off the main thread and then calls
 * uploadPhoto. Every outcome path sets a final status, notifies listeners, removes the index from
 * requests and calls scheduleNext again. That last step is what keeps the queue moving: a
 * callback, a missing file and a failed preparation all follow it. Callers share one instance from
 * the companion object, so models, requests and listeners are common to them all.
 */
package com.dradenor.calrevan.search.model

import android.util.SparseArray
import base.AppContextHolder
import com.android.volley.Request
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetErrorInfo
import com.baidu.homework.common.net.NetRequest
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitCorrectsearch
import com.dradenor.calrevan.utils.FuseAreaUtil
import com.dradenor.calrevan.utils.ScreenUtils
import app.search.ui.CalreVanHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import task.Logger2
import app.net.errors.ApmReporter
import app.net.errors.NetErrorCodes
import app.net.errors.StatsLogger
import app.prefs.FileUtils
import app.prefs.NetworkUtils

class FuseMultiDataManager {
    /**
     * Pages in capture order. A page's position here is the index used by requests, listener
     * callbacks and getModel. Status values set in this class are 0 waiting, 1 in progress and 2
     * result ready, plus negative failure values -1, -2, -3 and -10.
     */
    val models = ArrayList<FuseMultiModel>()
    /**
     * Keyed by page index, and its size is the number of busy upload slots. An entry may hold null
     * while its image is still being prepared, and such an entry still counts toward the size.
     */
    val requests = SparseArray<Request<*>>()

    /**
     * The page scheduleNext tries first, where -1 means none. This class only ever resets it to
     * -1, so any other value is set from outside.
     */
    var currentIndex = -1
    /**
     * Coroutines launched here resume on the main thread, so the listener calls made inside
     * checkPhotoAndRequest happen there.
     */
    private val scope = MainScope()

    /**
     * Created lazily by addListener and emptied by clear. A null value means no listener has
     * registered yet.
     */
    var listeners: ArrayList<SearchSessionListener>? = null

    private val logger = Logger2.create("CompressImageLazy")

    fun checkPhotoAndRequest(index: Int, model: FuseMultiModel) {
         // A null placeholder reserves this index's slot while the image is prepared. Any
         // scheduleNext run in the meantime sees requests.size() of 1 and starts nothing else.
         if (model.status == 1) {
             requests.put(index, null)
         }

        StatsLogger.log("CAMERA_MULTI_PHOTO_CHECK")

        scope.launch {
            val uploadAborted = false
            val uploadSkipped = false
            // model.optimize is evaluated on the IO dispatcher, and its result picks the branch
            // below.
            val isCompressed = withContext(Dispatchers.IO) {
                model.optimize
            }
            logger.i("checkPhotoAndRequest isCompressed:$isCompressed")
            if (isCompressed) {
                if (uploadAborted) {
                    model.status = -100
                    notifyModelUpdated(index, model)
                    removeRequest(index)
                    scheduleNext()
                } else if (uploadSkipped) {
                    model.status = -101
                    notifyModelUpdated(index, model)
                    removeRequest(index)
                    scheduleNext()
                } else if (!isEmpty) {
                    // Nothing is uploaded if models was emptied while the image was being
                    // prepared.
                    uploadPhoto(index, model)
                }
            } else {
                // Preparation failed, so the page ends as -1 and frees its slot for the next
                // waiting page.
                model.status = -1
                notifyModelUpdated(index, model)
                removeRequest(index)
                scheduleNext()
            }
        }
    }

    /**
     * Also called directly by retry. Outcomes surface only through the status set here or through
     * the two callbacks.
     */
    fun uploadPhoto(index: Int, model: FuseMultiModel) {
        StatsLogger.log("FUSE_PIC_SEARCH_REQUEST_MULTI", "from", model.from.toString(), "type", "2")
        try {
            val f = File(model.path)
            // A missing file and a disallowed data network both end the page as -2 without any
            // network call.
            if (!f.exists() || !NetworkUtils.isDataNetworkAllowed()) {
                model.status = -2
                notifyModelUpdated(index, model)
                removeRequest(index)
                scheduleNext()
            } else {
                // Without an account, -1 is passed as the user type.
                val typeId = CalreVanHelper.account?.getUserType() ?: -1
                val input = WelvirexSubmitCorrectsearch.Input.buildInput(5, 1, "", model.from, ScreenUtils.getScreenSize(), "", typeId)
                // The whole file is read into memory. An OutOfMemoryError here or while building
                // the request is caught below and ends the page as -1.
                val data = FileUtils.readBytes(f)

                val startTime = System.currentTimeMillis()
                StatsLogger.log("CORRECT_SDK_UPLOAD_START")

                val request = NetRequest.upload(
                    AppContextHolder.context,
                    input,
                    data,
                    UploadSuccessCallback(startTime, model, this, index),
                    UploadErrorCallback(model, this, index)
                )

                // The request replaces the null placeholder only while the page is still in
                // progress. If resetStatus has meanwhile set the page back to 0, the request is
                // not tracked in requests.
                if (model.status == 1) {
                    requests.put(index, request)
                }
            }
        } catch (error: OutOfMemoryError) {
            error.printStackTrace()
            model.status = -1
            notifyModelUpdated(index, model)
            removeRequest(index)
            scheduleNext()
        }
    }

    val size: Int
        get() = models.size

    /**
     * Appends a captured page and starts its upload when a slot is free; returns the page count.
     */
    fun addModel(model: FuseMultiModel): Int {
        models.add(model)
        scheduleNext()
        return models.size
    }

    fun removeRequest(index: Int) {
        requests.remove(index)
    }

    /**
     * Restarts an upload directly, skipping both the preparation step in checkPhotoAndRequest and
     * the one-slot check in scheduleNext. Pages that already have a result (status 2) and
     * out-of-range indexes are ignored.
     */
    fun retry(index: Int) {
        val model = getModel(index)
        if (model != null && model.status != 2) {
            model.status = 1
            uploadPhoto(index, model)
        }
    }

    /** A new search: in-flight uploads are cancelled and every page waits to be uploaded again. */
    fun resetStatus() {
        // valueAt can return a null placeholder, hence the safe call.
        for (i in 0 until requests.size()) {
            requests.valueAt(i)?.cancel()
        }
        requests.clear()
        currentIndex = -1
        models.forEach { it.status = 0 }
    }

    /**
     * Cancels tracked uploads and drops all pages. Listeners receive onReset before the list is
     * emptied, so they must register again for a later session.
     */
    fun clear() {
        if (requests.size() > 0) {
            for (i in 0 until requests.size()) {
                val request = requests.valueAt(i)
                request?.cancel()
            }
        }
        currentIndex = -1
        models.clear()
        requests.clear()

        notifyReset()
        listeners?.clear()
    }

    fun addListener(listener: SearchSessionListener) {
        // Creates the list on first use, and adding the same listener twice has no effect.
        val list = listeners ?: ArrayList<SearchSessionListener>().also { listeners = it }
        if (!list.contains(listener)) {
            list.add(listener)
        }
    }

    fun notifyReset() {
        listeners?.forEach { listener ->
            listener.onReset()
        }
    }

    fun notifyModelUpdated(index: Int, model: FuseMultiModel) {
        listeners?.forEach { listener ->
            listener.onModelUpdated(index, model)
        }
    }

    fun getModel(index: Int): FuseMultiModel? {
        // For an empty list the range is 0..-1, so every index returns null.
        if (index in 0..(models.size - 1)) {
            return models[index]
        }

        return null
    }

    fun scheduleNext() {
        // With a limit of 1, count is 1 minus the busy slots. With 0 busy, count is 1 and one page
        // starts; with 1 busy (even a null placeholder), count is 0 and nothing starts.
        val MAX_COUNT = 1
        val size = requests.size()
        var count = MAX_COUNT - size

        if (count > 0) {
            val ms = models
            // 先处理当前项目
            if (currentIndex != -1 && currentIndex < ms.size) {
                val model = getModel(currentIndex)
                if (model != null && model.status == 0) {
                    model.status = 1
                    checkPhotoAndRequest(currentIndex, model)
                    count--
                }
            }

            // 如果仍有上传名额
            if (count > 0) {
                // Pages are taken in list order, and return leaves scheduleNext as soon as the
                // free slots are used up.
                ms.forEachIndexed { index, m ->
                    if (m.status == 0) {
                        m.status = 1
                        checkPhotoAndRequest(index, m)
                        count--
                        if (count <= 0) {
                            return
                        }
                    }
                }
            }
        }
    }

    val isEmpty: Boolean
        get() = models.isEmpty()

    /** Whether the user has looked at every page's result. */
    val isReaded: Boolean
        get() = models.all { it.isReaded }

    /**
     * Carries the upload start time for the load-time log, plus the page and index that the
     * response updates.
     */
    private class UploadSuccessCallback(
        private val startTime: Long,
        private val model: FuseMultiModel,
        private val manager: FuseMultiDataManager,
        private val index: Int
    ) : NetRequest.ResponseListener<WelvirexSubmitCorrectsearch>() {
        override fun onResponse(output: WelvirexSubmitCorrectsearch?) {
            val elapsed = System.currentTimeMillis() - startTime
            StatsLogger.log("FUSE_PIC_SEARCH_LOAD_TIME", "d_time", elapsed.toString())

            StatsLogger.log("CORRECT_SDK_UPLOAD_RESULT", "resultType", "0")
            // A null output, a null list and an empty list all count as no result and end the page
            // as -10.
            if (output == null || output.welvirexList?.isEmpty() != false) {// 如果没有结果
                model.status = -10
                manager.notifyModelUpdated(index, model)
                ApmReporter.report("EC_FUSE_PRE_PROCESS_SDK", "state", "response_empty", "from", model.from.toString(), "mode", "2")
            } else {
                CalreVanHelper.account?.updateMode(output.arithBookInfo?.isShow ?: 0, true)

                val searchList = ArrayList<CalreVanResult.ExpArea>()
                for (welvirex in output.welvirexList) {
                    // Only items whose style FuseAreaUtil accepts become result areas, and the
                    // rest are dropped.
                    if (FuseAreaUtil.isValidType(welvirex.style)) {
                        searchList.add(FuseAreaUtil.toSearchItem(welvirex))
                    }
                }

                val ssi = CalreVanResult.Companion.FuseResultStatistics()
                ssi.correctNum = output.statisticsInfo.correctNum
                ssi.correctRate = output.statisticsInfo.correctRate
                ssi.errorNum = output.statisticsInfo.errorNum
                ssi.isShow = output.statisticsInfo.isShow

                val ii = output.imageInfo
                val result = CalreVanResult.createResult(
                    output.sid,
                    model.path,
                    ii.url,
                    ii.width,
                    ii.height,
                    output.rotateAngle,
                    ssi,
                    searchList,
                    output.titlebarContent,
                    output.arithBookInfo?.isShow,
                    output.npsInfo.isShow,
                    output.npsInfo.location,
                    output.isHandWring,
                    output.courseId,
                    output.pageId,
                    true,
                    output.validatedInfo
                )
                model.searchResult = result
                model.searchResult?.titlebarContent = "检查完成"
                model.searchResult?.subtitlebarContent = "点击方框内题目查看解答详情"
                model.status = 2
                manager.notifyModelUpdated(index, model)
                StatsLogger.log("FUSE_RESPONSE_RESULT_SUCCESS", "from", model.from.toString(), "type", "2", "mode", "2")
            }

            // Runs after both the empty and the successful result, freeing the slot for the next
            // page.
            manager.removeRequest(index)
            manager.scheduleNext()
        }
    }

    private class UploadErrorCallback(
        private val model: FuseMultiModel,
        private val manager: FuseMultiDataManager,
        private val index: Int
    ) : NetRequest.ErrorListener() {
        override fun onErrorResponse(error: NetError?) {
            CalreVanHelper.account?.updateMode(0, false)
            val errorInfo = error?.errorInfo
            // The first three listed codes and any negative code give -3. The rate-limit, busy and
            // maintenance codes give -10. Anything else gives -1, including a null error, whose
            // code is taken as 0.
            model.status = if (errorInfo == NetErrorInfo.ERROR_1 || errorInfo == NetErrorInfo.ERROR_2 || errorInfo == NetErrorCodes.loginRequiredCode) {
                -3
            } else if (errorInfo == NetErrorCodes.rateLimitCode || errorInfo == NetErrorCodes.serverBusyCode || errorInfo == NetErrorCodes.maintenanceCode) {
                -10
            } else if ((errorInfo?.code ?: 0) < 0) {
                -3
            } else {
                -1
            }
            manager.notifyModelUpdated(index, model)

            manager.removeRequest(index)
            manager.scheduleNext()

            // With no error info the reported code is -1, and CORRECT_SDK_UPLOAD_RESULT is logged
            // only for positive codes. For example, a null error gives status -1, errorCode -1 and
            // no result log.
            val errorCode = errorInfo?.code ?: -1
            ApmReporter.report("EC_FUSE_PRE_PROCESS_SDK",
		                            "state", "response_error",
		                            "errorCode", errorCode.toString(),
		                            "from", model.from.toString(),
		                            "mode", "2"
	                            )

            if (errorCode > 0) {
                StatsLogger.log("CORRECT_SDK_UPLOAD_RESULT", "resultType", "1")
            }
        }
    }

    /**
     * Receives every page status change by index, plus onReset when clear ends the session.
     */
    interface SearchSessionListener {
        fun onReset()
        fun onModelUpdated(index: Int, model: FuseMultiModel)
    }

    companion object {
        private var instance: FuseMultiDataManager? = null

        /**
         * Created on the first call and kept until release sets it back to null.
         */
        fun getInstance(): FuseMultiDataManager {
            return instance ?: FuseMultiDataManager().also { instance = it }
        }

        /**
         * The same shared instance as getInstance.
         */
        fun requireInstance(): FuseMultiDataManager = getInstance()

        /** The multi-photo session ends: its requests stop and its data goes; the next one starts empty. */
        @JvmStatic
        fun release() {
            instance?.clear()
            instance = null
        }
    }
}
