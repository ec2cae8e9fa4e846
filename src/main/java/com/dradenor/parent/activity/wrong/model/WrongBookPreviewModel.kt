/*
 * Holds the question items of the wrong-book preview page, uploads their question and answer
 * images one at a time, and then submits the picked questions to the wrong notebook. Uploads wait
 * in pendingUploads, and uploadData handles the head of that queue on an IO coroutine. Each
 * success or failure callback removes the head and calls uploadData again, so the queue drains in
 * order. addToWrongBook polls the queue behind a loading dialog until it is empty or the dialog is
 * cancelled, then builds a JSON array from the picked items and posts it. The finished flag is
 * shared between the cancel listener, the polling loop and the submit.
 */
package com.dradenor.parent.activity.wrong.model

import androidx.lifecycle.lifecycleScope

import com.android.volley.DefaultRetryPolicy
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.gson.GsonFactory
import com.dradenor.parent.activity.wrong.WrongBookBaseActivity
import com.dradenor.parent.activity.wrong.WrongBookCalreVanResultActivity
import com.dradenor.parent.common.net.model.v1.Takepicaddwrongnotebook
import com.dradenor.parent.common.net.model.v1.Uploadimage
import com.dradenor.parent.utils.ImageUtil
import app.adx.report.EventLogUtils

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

/**
 * Registers itself as listener on both helpers in init, but its three listener callbacks do
 * nothing past the proxy check.
 */
class WrongBookPreviewModel(private val activity: WrongBookCalreVanResultActivity) : WrongBookFuseDetailQueue.PicCalreVanListener, WrongBookFuseDetailQueue.QuestionsDetailListener, WrongBookDetailLoader.DetailResultListener {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @JvmField
    val uploader = WrongBookFuseDetailQueue(activity)
    /**
     * Consulted in addToWrongBook for the formulas of items that carry no json of their own.
     */
    val formulaMatcher = WrongBookDetailLoader(activity)
    private val gson: Gson = GsonFactory.getGson()
    @JvmField
    var items = mutableListOf<WrongBookFuseDetailModel>()
    /**
     * Queue of image uploads; the head is the one being handled, and addToWrongBook waits until it
     * is empty.
     */
    val pendingUploads = ArrayList<WrongBookUploadModel>()
    var isDirty = false
    /**
     * How many questions are picked; the result and preview pages count it up and down as they
     * pick, and compare it with the number of questions to show "all picked".
     */
    var pageIndex: Int? = 0
    /** set when the user cancels the upload; the submit's reply (AddWrongNotebookCallback) then stays quiet */
    @JvmField
    var finished = false

    init {
        uploader.picListener = this
        uploader.questionsListener = this
        formulaMatcher.listener = this
    }

    override fun onPicCalreVanResult(result: WrongBookFuseDetailQueue.PicCalreVanDetailResult) {
        if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 27554, arrayOf(WrongBookFuseDetailQueue.PicCalreVanDetailResult::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    override fun onQuestionsDetailResult(result: WrongBookFuseDetailQueue.PicCalreVanDetailResult) {
        if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 27553, arrayOf(WrongBookFuseDetailQueue.PicCalreVanDetailResult::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    @Synchronized
    fun uploadData() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27564, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // When the queue is empty, reading index 0 throws and runCatching swallows it, so
            // calling this on an empty queue simply ends the chain.
            kotlin.runCatching {
                val uploadModel = pendingUploads[0]
                // 100 sends the question image and 200 the answer image; any other value does
                // nothing and leaves the item at the head.
                when (uploadModel.uploadModel) {
                    100 -> uploadImage(uploadModel)
                    200 -> uploadAnswerImage(uploadModel)
                }
            }
        }
    }

    /** Queues one item's image for upload (100 the question image, 200 the answer image) and starts the queue. */
    fun uploadSingleImagePreview(item: WrongBookFuseDetailModel, uploadModel: Int) {
        // Every add calls uploadData. If the head is already in flight (state 1), the upload
        // methods return early, so a second add does not start a second request.
        pendingUploads.add(WrongBookUploadModel(item, uploadModel))
        uploadData()
    }

    private fun uploadImage(uploadModel: WrongBookUploadModel) {
        val data = uploadModel.data
        if (PatchProxy.proxy(arrayOf(uploadModel), this, changeQuickRedirect, false, 27565, arrayOf(WrongBookUploadModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // An item that already has its image is dropped without a request. uploadData is not
        // called here, so the next queued item waits for another uploadData call.
        data?.imageInfo?.let {
            pendingUploads.remove(uploadModel)
            return@uploadImage
        }
        // State 1 means a request for this item is in flight; returning here keeps a repeated
        // uploadData from sending it twice.
        if (uploadModel.uploadState == 1) {
            return
        }
        val imgbs = ImageUtil.bitmapToPNGBytes(data?.imageBitmap)
        val input: Uploadimage.Input = Uploadimage.Input.buildInput()
        // Marked in flight before the request is made, so calls that arrive in the meantime see
        // state 1.
        uploadModel.uploadState = 1
        // Success goes to UploadImageCallback and failure to UploadErrorCallback; the retry policy
        // allows a 10000 ms initial timeout and up to 3 retries.
        NetRequest.upload(activity, input, imgbs, UploadImageCallback(uploadModel, this), UploadErrorCallback(uploadModel, this))
                .setRetryPolicy(DefaultRetryPolicy(10000, 3, 1F))
    }

    /**
     * Same steps as uploadImage, but for the answer bitmap and imageInfoAnswer, with its callbacks
     * written inline.
     */
    fun uploadAnswerImage(uploadModel: WrongBookUploadModel) {
        if (PatchProxy.proxy(arrayOf(uploadModel), this, changeQuickRedirect, false, 27566, arrayOf(WrongBookUploadModel::class.java), Void.TYPE).isSupported) {
            return
        }
        val data = uploadModel.data
        data?.imageInfoAnswer?.let {
            pendingUploads.remove(uploadModel)
            return@uploadAnswerImage
        }
        if (uploadModel.uploadState == 1) {
            return
        }
        val imgbs = ImageUtil.bitmapToPNGBytes(data?.imageAnswerBitmap)
        val input: Uploadimage.Input = Uploadimage.Input.buildInput()
        uploadModel.uploadState = 1
        NetRequest.upload(activity, input, imgbs, object : NetRequest.ResponseListener<Uploadimage>() {
            override fun onResponse(response: Uploadimage?) {
                // A null response returns without touching the state or the queue, so the item
                // stays at the head in state 1.
                if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 27575, arrayOf(Uploadimage::class.java), Void.TYPE).isSupported || response == null) {
                    return
                }
                uploadModel.data?.imageInfoAnswer = ImageInfo(response.url, response.width, response.height)
                // State 2 means uploaded; dequeuing and then calling uploadData moves on to the
                // next item.
                uploadModel.uploadState = 2
                pendingUploads.remove(uploadModel)
                uploadData()
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(netError: NetError) {
                if (PatchProxy.proxy(arrayOf(netError), this, changeQuickRedirect, false, 27577, arrayOf(NetError::class.java), Void.TYPE).isSupported) {
                    return
                }
                // On failure the item is dropped from the queue unsent, so it reaches the submit
                // without imageInfoAnswer.
                uploadModel.uploadState = 3
                pendingUploads.remove(uploadModel)
                uploadData()
            }
        }).setRetryPolicy(DefaultRetryPolicy(10000, 3, 1F))
    }

    override fun onResult(result: WrongBookDetailLoader.DetailResult?) {
        if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 27555, arrayOf(WrongBookDetailLoader.DetailResult::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    /**
     * The activity passed in shows the dialog and gets the reply, while the coroutine runs in this
     * model's own activity scope.
     */
    fun uploadToWrongBook(activity: WrongBookBaseActivity) {
        // Runs in a coroutine because it waits for the pending image uploads before submitting
        this.activity.lifecycleScope.launch(Dispatchers.IO) {
            addToWrongBook(activity)
        }
    }

    private fun addToWrongBook(activity: WrongBookBaseActivity) {
        if (PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 27568, arrayOf(WrongBookBaseActivity::class.java), Void.TYPE).isSupported) {
            return
        }
        // Cleared so that a cancel from an earlier attempt does not stop this one.
        finished = false
        activity.loadingDialog().show(activity, "上传中...", CancelDialogListener())
        // Polls every 200 ms while uploads remain; an exception from sleep just starts the next
        // round.
        while (pendingUploads.size > 0) {
            try {
                Thread.sleep(200)
                if (finished)
                    return
            } catch (e: Exception) {
                continue
            }
        }
        // Checked again because the dialog can be cancelled after the last poll has seen an empty
        // queue.
        if (finished) {
            return
        }

        var fuseResultAnswerCount = 0

        //重新组装JSON
        val data = JSONArray()
        items.forEach {
            // Only selected items that have a question image are sent. expItem and selected must
            // be non-null here, or !! throws.
            if (it.expItem?.selected!! && it.imageInfo != null) {
                val question = JSONObject()
                question.put("sid", it.sid)
                // Uses answerTid when it is set, otherwise the first entry of expItem.tids.
                question.put("tid", if (it.answerTid.isNullOrEmpty()) it.expItem?.tids?.get(0) else it.answerTid)
                // questionType 1 maps to 200 and 2 maps to 100; anything else, null included, maps
                // to 400.
                val qType = when {
                    it.expItem?.questionType == 1 -> 200
                    it.expItem?.questionType == 2 -> 100
                    else -> 400
                }
                var questionType = qType
                // Items with their own json take their formulas from expItem. The others look them
                // up by index and sid and get no qContent when that lookup returns null.
                if (!it.expItem?.json.isNullOrEmpty()) {
                    val qContent = JSONObject()
                    qContent.put("errorFormula", it.expItem?.errorFormula)
                    qContent.put("correctFormula", it.expItem?.correctFormula)
                    qContent.put("style", it.expItem?.style ?: 0)
                    qContent.put("question", it.expItem?.question ?: "")
                    question.put("qContent", qContent)
                } else {
                    formulaMatcher.getResult(it.expItem?.index!!, it.sid)?.let { compareVFront ->
                        val qContent = JSONObject()
                        qContent.put("errorFormula", compareVFront.errorFormula)
                        qContent.put("correctFormula", compareVFront.correctFormula)
                        qContent.put("style", it.expItem?.style ?: 0)
                        qContent.put("question", it.expItem?.question ?: "")
                        question.put("qContent", qContent)
                    }
                }
                if (it.imageInfo != null) {
                    val imageInfo: JSONObject?
                    imageInfo = JSONObject()
                    imageInfo.put("url", it.imageInfo?.url)
                    imageInfo.put("width", it.imageInfo?.width)
                    imageInfo.put("height", it.imageInfo?.height)
                    question.put("imageInfo", imageInfo)
                }
                // An answer image counts toward fuseResultAnswerCount and forces qType 400; for
                // example, questionType 2 with an answer image is sent as 400, not 100.
                if (it.imageInfoAnswer != null) {
                    fuseResultAnswerCount++

                    val imageInfo: JSONObject?
                    imageInfo = JSONObject()
                    imageInfo.put("url", it.imageInfoAnswer?.url)
                    imageInfo.put("width", it.imageInfoAnswer?.width)
                    imageInfo.put("height", it.imageInfoAnswer?.height)
                    question.put("answerImage", imageInfo)
                    questionType = 400
                }
                question.put("qType", questionType)
                data.put(question)
            }
        }

        // With no question to send, no request is made.
        if (data.length() == 0) {
            return
        }

        val input: Takepicaddwrongnotebook.Input = Takepicaddwrongnotebook.Input.buildInput(data.toString())
        // With 5 questions of which 2 have answer images, photoAnswerCount is logged as 2 and
        // fuseResultAnswerCount as 3.
        EventLogUtils.logParams("WRONG_BOOK_PREVIEW_ADD_CONFIRM",
                "photoAnswerCount", fuseResultAnswerCount.toString(),
                "fuseResultAnswerCount", (data.length() - fuseResultAnswerCount).toString())
        // The request uses this model's activity as context, while both callbacks get the activity
        // that was passed in.
        NetRequest.post(this.activity, input, AddWrongNotebookCallback(activity, this), WrongBookErrorCallback(activity))
    }

    /**
     * Set as the loading dialog's cancel listener in addToWrongBook. Setting finished ends the
     * polling loop within about 200 ms and skips the submit.
     */
    inner class CancelDialogListener : OnCancelListener {
        override fun onCancel() {
            finished = true
        }
    }

    /**
     * One queued upload. uploadModel picks the image (100 for the question, 200 for the answer),
     * and uploadState goes 0 queued, 1 in flight, 2 done, 3 failed.
     */
    data class WrongBookUploadModel(val data: WrongBookFuseDetailModel? = null,
                                    val uploadModel: Int = 0,
                                    var uploadState: Int = 0
    )
}
