/*
 * Routes clicks for two unrelated screens through one View.OnClickListener, and actionType decides
 * what the three untyped constructor arguments are cast to. Type 0 is the refresh view that
 * QuestionQueueViewHolder.bindQueues attaches: after a network check it shows loading and restarts
 * both request managers with the holder's session and question. Any other type submits ad
 * feedback, posting typed text or the handler's fallback text with de-duplicated images; with
 * neither, it only runs the handler's action runner. In both branches PatchProxy may take the
 * click first and end it there.
 */
package com.dradenor.calrevan.search

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import ads.AdActionRunner
import com.baidu.homework.common.net.NetRequest
import com.homework.alrato.flow.feedback.FeedBackClickHandler
import com.homework.alrato.model.FeedbackSubmitModel
import com.homework.alrato.model.local.FeedBackModel
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.utils.ToastUtils
import app.prefs.NetworkUtils
import errorlistener.PoemRequestManager
import errorlistener.YwRequestManager
import app.feedback2.AdFeedbackManager
import app.feedback2.AdImagePickerController
import app.feedback2.ErrorResponseHandler
import app.feedback2.FeedbackSubmitHandler
import json.JsonParser2

/**
 * Each click casts owner, input and images to the types of the branch actionType selects, so a
 * mismatched combination throws ClassCastException on the first tap, not at construction.
 */
class ActionClickListener(
    @JvmField val actionType: Int,
    @JvmField val owner: Any,
    @JvmField val input: Any,
    @JvmField val images: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionType) {
            0 -> {
                val viewHolder = owner as QuestionQueueViewHolder
                val yuwenQueue = input as YwRequestManager
                val poemQueue = images as PoemRequestManager
                if (PatchProxy.proxy(
                        arrayOf<Any?>(viewHolder, yuwenQueue, poemQueue, view),
                        null,
                        QuestionQueueViewHolder.changeQuickRedirect,
                        true,
                        14872,
                        arrayOf<Class<*>>(
                            QuestionQueueViewHolder::class.java,
                            YwRequestManager::class.java,
                            PoemRequestManager::class.java,
                            View::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }

                // The network check comes before parsing, so without data access only a toast
                // appears and the loading view is never shown.
                if (!NetworkUtils.isDataNetworkAllowed()) {
                    ToastUtils.showToast("刷新失败")
                    return
                }

                // If the parsed question text is empty, the tap does nothing at all: no toast, no
                // loading view and no reset.
                val questionText = JsonParser2.parse(String::class.java, viewHolder.questionText)
                if (!TextUtils.isEmpty(questionText)) {
                    // Loading replaces the refresh view first, and then both managers are
                    // restarted with the same session id and text.
                    viewHolder.showLoading()
                    yuwenQueue.reset(viewHolder.sessionId, questionText)
                    poemQueue.reset(viewHolder.sessionId, questionText)
                }
            }

            else -> {
                val handler = owner as FeedBackClickHandler
                val editText = input as EditText
                val picker = images as AdImagePickerController
                if (PatchProxy.proxy(
                        arrayOf<Any?>(handler, editText, picker, view),
                        null,
                        FeedBackClickHandler.changeQuickRedirect,
                        true,
                        3480,
                        arrayOf<Class<*>>(
                            FeedBackClickHandler::class.java,
                            EditText::class.java,
                            AdImagePickerController::class.java,
                            View::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }

                val toast = handler.toast

                val runner = handler.actionRunner
                val param = handler.feedBackModel
                // The dialog is dismissed before any branch runs, so it closes even when nothing
                // is sent.
                toast.dismissDialog()

                // Any typed character, whitespace included, counts as text: a single space is sent
                // as type 2, while an empty field falls back to fallbackText as type 1.
                if (editText.text.isNotEmpty()) {
                    val content = editText.text.toString()
                    sendFeedback(handler, picker, runner, 2, content, param)
                } else if (!TextUtils.isEmpty(handler.fallbackText)) {
                    sendFeedback(handler, picker, runner, 1, handler.fallbackText, param)
                } else {
                    // With neither text, no request is made, but the runner still runs.
                    runner.invoke()
                }
            }
        }
    }

    private fun sendFeedback(
        handler: FeedBackClickHandler,
        picker: AdImagePickerController,
        runner: AdActionRunner,
        feedbackType: Int,
        content: String,
        param: FeedBackModel
    ) {
        // The listener is obtained before the runner runs and is later handed to the response
        // handler.
        val feedbackListener =
            AdFeedbackManager.handleAdFeedback(handler.adPos, handler.resultCallback)
        // The runner runs before the request is posted, so it never waits for the submit result.
        runner.invoke()

        val distinctImages = distinctImagePaths(picker.selectedImages)
        // The image count sent is the size of the de-duplicated list, which is also the list the
        // response handler receives.
        val httpRequest = FeedbackSubmitModel.Input.buildInput(
            param.adnId,
            param.adId,
            param.codePosId,
            feedbackType,
            content,
            "",
            "",
            param.codePosEcpm,
            param.adTitle,
            param.adDesc,
            param.url,
            param.deepLink,
            param.adOwnerName,
            param.renderType,
            param.targetUrl,
            param.materialContent,
            distinctImages.size
        )

        NetRequest.post(
            handler.context,
            httpRequest,
            FeedbackSubmitHandler(feedbackListener, handler, distinctImages),
            ErrorResponseHandler()
        )
    }

    /**
     * Keeps the first Uri for each distinct toString form, in input order; for example [a, b, a]
     * gives [a, b] and an image count of 2, and an empty list stays empty.
     */
    private fun distinctImagePaths(paths: List<Uri>): ArrayList<Uri> {
        val dedupKeys = HashSet<String>()
        val result = ArrayList<Uri>()
        for (path in paths) {
            if (dedupKeys.add(path.toString())) {
                result.add(path)
            }
        }
        return result
    }
}
