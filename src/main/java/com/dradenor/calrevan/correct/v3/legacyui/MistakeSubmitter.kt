/*
 * Adds a corrected answer to the mistake book, or removes it, and tracks each request while it is
 * in flight. saveMistake is the single entry point, and changeState passes it the page view that
 * is currently on show. It checks in order that the activity is alive, that the user is logged in,
 * that no request for the same answer is pending, and whether a notebook id is already stored.
 * With no removal due, it crops the question's area from the displayed photo off the main thread
 * and uploads it with the answer data. For a removal, it sends a delete request by notebook id.
 * The pendingRequests map is shared with the listener objects, which receive this instance and the
 * same key.
 */
package com.dradenor.calrevan.correct.v3.legacyui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.image.crop.ImageCropper
import com.dradenor.parent.utils.BitmapUtils
import com.baidu.homework.common.net.NetRequest
import com.dradenor.calrevan.R
import com.dradenor.calrevan.correct.v3.result.AnswerDataBuilder
import com.dradenor.calrevan.correct.v3.result.V3CorrectPage
import com.dradenor.calrevan.correct.v3.ui.V3CorrectResultActivity
import com.dradenor.calrevan.net.model.v1.FuseDelMistakes
import com.dradenor.calrevan.search.FuseImageDecorContainer
import com.dradenor.calrevan.search.FuseResultPage
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.calrevan.search.model.CalreVanResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mistakebook.AnswerMatcher
import app.search.ui.CalreVanHelper

class MistakeSubmitter internal constructor(
    @JvmField val activity: V3CorrectResultActivity,
    internal val loadingCallback: RefreshNotebookFunction,
) {
    /**
     * Keyed by "sid:answerKey" (the form isPending and saveMistake build); the value is null until
     * the network request object exists, then holds that request.
     */
    @JvmField val pendingRequests = mutableMapOf<String, Any?>()
    /**
     * MainScope runs launched work on the main thread, so the map write inside the launch happens
     * on the same thread as the checks in saveMistake.
     */
    private val scope = MainScope()

    fun hasAnswer(page: V3CorrectPage, serverIndex: Int, answerContent: String?): Boolean {
        return AnswerMatcher.hasAnswer(page, serverIndex, answerContent)
    }

    /** Whether a save or removal of this answer is still on its way to the server. */
    fun isPending(page: V3CorrectPage, serverIndex: Int, answerContent: String?): Boolean =
        pendingRequests.containsKey("${page.sid}:${buildPageKey(page, serverIndex, answerContent)}")

    /**
     * Whether the answer stands in the mistake book now; the page's JS asks to add (type 1) only an
     * answer that isn't, and to remove (type 2) only one that is.
     */
    fun isCorrect(page: V3CorrectPage, serverIndex: Int, answerContent: String?): Boolean =
        hasAnswer(page, serverIndex, answerContent)

    /**
     * The page's JS adds the answer to the mistake book or takes it out (the notebook id decides),
     * from the photo of the page on show; [onResult] gets the notebook id, or null on failure.
     */
    fun changeState(
        page: V3CorrectPage,
        serverIndex: Int,
        answerContent: String?,
        sourceFrom: Int,
        onResult: ((String?) -> Any?)?,
    ) = saveMistake(page, serverIndex, answerContent, activity.pageViews[activity.currentIndex],
        onResult?.let { callback -> { notebookId: String? -> callback(notebookId); Unit } })

    fun buildPageKey(page: V3CorrectPage, serverIndex: Int, answerContent: String?): String {
        return AnswerMatcher.buildKey(page, serverIndex, answerContent)
    }

    /**
     * Each early exit except the duplicate check and the missing-notebook-id guard reports null
     * through onResult, so a caller waiting on a duplicate request gets no second callback.
     */
    fun saveMistake(
        page: V3CorrectPage,
        serverIndex: Int,
        answerContent: String?,
        resultPage: FuseResultPage?,
        onResult: ((String?) -> Unit)?,
    ) {
        if (!activity.isAlive()) {
            onResult?.invoke(null)
            return
        }

        val accountHelper = CalreVanHelper.account
        val cookieProvider = accountHelper?.createCookieProvider()
        // A missing account helper and a logged-out user take the same path; a login prompt is
        // requested only when a cookie provider exists.
        if (cookieProvider == null || !cookieProvider.isLogin()) {
            cookieProvider?.requireLogin(activity, 14930)
            onResult?.invoke(null)
            return
        }

        val pageKey = "${page.sid}:${buildPageKey(page, serverIndex, answerContent)}"
        // A second tap on the same answer while a request is pending is dropped here.
        if (pendingRequests.containsKey(pageKey)) {
            return
        }

        // The lookup uses the bare answer key without the sid prefix, unlike pageKey.
        val notebookId = page.notebookIds[buildPageKey(page, serverIndex, answerContent)]
        val action = AnswerMatcher.getMistakeAction(notebookId)

        // Every action other than REMOVE goes down the add path.
        if (action != AnswerMatcher.MistakeAction.REMOVE) {
            val box = page.findBox(serverIndex)
            val answerData = AnswerMatcher.buildAnswerData(page, serverIndex, answerContent)
            if (box == null || answerData == null) {
                showError("当前题目缺少错题本所需的数据，请刷新后重试", onResult)
                return
            }

            val imageView = resultPage?.findViewById<TouchImageView>(R.id.fuse_search_result_view)
            val bitmap = resultPage?.let { imageView?.bitmap }
            val decorContainer = resultPage?.findViewById<FuseImageDecorContainer>(R.id.fuse_decor)
            val exp = AnswerDataBuilder.getExpArea(box)
            // The box's explanation-area coordinate is rescaled by the decor container's draw
            // helper; if any link in this chain is missing, the coordinate is null and the add
            // path stops below.
            val coordinate = exp?.coordinate?.let { decorContainer?.fuseDrawHelper?.doScaleData(it) }

            if (bitmap == null || bitmap.isRecycled || coordinate == null) {
                showError("题目图片尚未加载完成", onResult)
                return
            }

            // The copy gives the background crop its own RGB_565 bitmap, separate from the one the
            // image view draws.
            val safeBitmap = try {
                bitmap.copy(Bitmap.Config.RGB_565, false)
            } catch (e: Exception) {
                null
            }

            if (safeBitmap == null) {
                showError("题目图片读取失败，请重试", onResult)
                return
            }

            // A null entry marks the key as in flight until the request is created
            pendingRequests[pageKey] = null
            // The loading callback fires once when the request starts and again through
            // onRequestFinished.
            loadingCallback.invoke()

            scope.launch {
                // Cropping and Base64 encoding run on IO; if they fail, imageDataUrl is null and
                // the upload gets null image bytes.
                val imageDataUrl = withContext(Dispatchers.IO) { captureCropBase64(safeBitmap, coordinate) }
                val listener = AddMistakesListener(
                    this@MistakeSubmitter,
                    pageKey,
                    onResult,
                    page,
                    serverIndex,
                    answerContent
                )
                val errorListener = AddMistakesErrorListener(this@MistakeSubmitter, pageKey, onResult)
                // This replaces the null marker set above with the live upload request.
                pendingRequests[pageKey] = NetRequest.upload(activity, answerData, imageDataUrl?.toByteArray(), listener, errorListener)
            }
            return
        }

        // A removal without a stored notebook id sends nothing.
        if (notebookId == null) return

        pendingRequests[pageKey] = null
        loadingCallback.invoke()
        val input = FuseDelMistakes.Input.buildInput(notebookId)
        val listener = RemoveMistakeSuccessListener(this, pageKey, onResult, page, serverIndex, answerContent)
        val errorListener = RemoveMistakeErrorListener(this, pageKey, onResult)
        pendingRequests[pageKey] = NetRequest.send(activity, input, listener, errorListener)
    }

    /**
     * The quad crop yields encoded bytes, which are decoded back into a Bitmap and then
     * Base64-encoded; any exception during the crop or the encoding yields null.
     */
    private fun captureCropBase64(
        bitmap: Bitmap,
        coordinate: CalreVanResult.Coordinate,
    ): String? {
        val croppedBitmap: Bitmap? = try {
            ImageCropper.cropBitmapToQuad(bitmap, coordinate)?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        } catch (e: Exception) {
            return null
        }
        return if (croppedBitmap != null) {
            try {
                BitmapUtils.bitmapToBase64(croppedBitmap)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    /**
     * This exposes showError so code outside this class can report a failure the same way.
     */
    fun notifyError(message: String, onResult: ((String?) -> Unit)?) = showError(message, onResult)

    /** A notebook request is done: the sheet's buttons show the saved state again. */
    fun onRequestFinished() = loadingCallback.invoke()

    /**
     * It shows a toast and resolves the callback with null, the same failure value used by every
     * other error path.
     */
    private fun showError(
        message: String,
        onResult: ((String?) -> Unit)?,
    ) {
        activity.showErrorToast(message)
        onResult?.invoke(null)
    }
}
