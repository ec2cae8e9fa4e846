/*
 * Runs one of several deferred actions chosen by an integer opcode, with two untyped arguments
 * that each branch casts to the types it expects. Opcode 0 hands a safe-URL check response to its
 * callback. Opcode 1 parses a tracker rule config and queues a background task. Opcode 2 builds a
 * SearchResult from an OCR single-search reply and shows it on a PicSearchActivity. Opcode 3
 * passes an exception through a listener entry, and any other opcode delivers captured picture
 * bytes to a camera view's listener. Several branches first ask PatchProxy and skip their local
 * body when it reports the call as supported.
 */
package com.syronix.hybrid.safe

import android.text.TextUtils
import com.meituan.robust.PatchProxy
import com.syronix.camel.ZybCameraView
import com.dradenor.camera.statics.CameraStatistics
import com.dradenor.doraemon.tracker.TrackerReporter
import com.dradenor.nlog.core.CancelDispatcher
import com.dradenor.parent.whole.activity.AbstractSearchActivity
import com.dradenor.parent.whole.activity.PicSearchActivity
import com.dradenor.parent.whole.activity.SearchResult
import com.dradenor.parent.whole.common.net.model.v1.ParentsearchOcrSinglesearch
import com.dradenor.parent.whole.utils.SearchActionHelper
import executor.TaskExecutors
import json.ConfigParser
import kotlin.jvm.internal.Ref
import listener.ListenerHub
import ruleconfig.ConfigBean
import statistics.Statistics
import task.TrackerConfigTask

/**
 * first and second mean something only together with opcode; a mismatched pair fails with
 * ClassCastException at the first cast inside run().
 */
class SafeTaskRunnable(val opcode: Int, val first: Any?, val second: Any?) : Runnable {

    override fun run() {
        when (opcode) {
            0 -> {
                // first must be the callback and second the response it receives.
                CancelableSafeUrlCheckCallback.handleResponse(
                    first as CancelableSafeUrlCheckCallback,
                    second as SafeUrlCheckResponse
                )
            }
            1 -> {
                val ref = first as Ref.ObjectRef<*>
                val url = second as String
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(ref, url), null, TrackerReporter.changeQuickRedirect, true, 13279,
                        arrayOf<Class<*>>(Ref.ObjectRef::class.java, String::class.java), Void.TYPE
                    ).isSupported
                ) {
                    // ref.element must hold the config text as a String; when ConfigParser.parse
                    // returns null, the update is dropped and no task is queued.
                    val config = ConfigParser.parse(ConfigBean::class.java, ref.element as String)
                    if (config != null) {
                        // In debug mode the parsed config is also serialized back to JSON and
                        // dispatched, before the task is queued.
                        if (TrackerReporter.isDebug) {
                            CancelDispatcher.instance.dispatch(TrackerReporter.jsonConverter.toJson(config))
                        }
                        // The tracker config task runs on a background executor, so run() returns
                        // before the config is applied.
                        TaskExecutors.background().execute(TrackerConfigTask(config, url))
                    }
                }
            }
            2 -> {
                // Although typed as AbstractSearchActivity, first must actually be a
                // PicSearchActivity for the cast to succeed.
                val activity: AbstractSearchActivity = first as PicSearchActivity
                val singlesearch = second as ParentsearchOcrSinglesearch
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(singlesearch), activity, PicSearchActivity.changeQuickRedirect, false, 31171,
                        arrayOf<Class<*>>(ParentsearchOcrSinglesearch::class.java), Void.TYPE
                    ).isSupported
                ) {
                    // A supported proxy result supplies the SearchResult directly; otherwise one
                    // is built field by field from the reply.
                    val proxyResult = PatchProxy.proxy(
                        arrayOf<Any?>(singlesearch), null, SearchResult.changeQuickRedirect, true, 31190,
                        arrayOf<Class<*>>(ParentsearchOcrSinglesearch::class.java), SearchResult::class.java
                    )
                    val searchResult: SearchResult
                    if (proxyResult.isSupported) {
                        searchResult = proxyResult.result as SearchResult
                    } else {
                        searchResult = SearchResult()
                        // status starts at 0 and becomes 3 only when validatedInfo is non-empty; a
                        // null or empty validatedInfo keeps it at 0.
                        searchResult.status = 0
                        searchResult.sid = singlesearch.sid
                        val picture = singlesearch.picture
                        searchResult.imageUrl = picture.url
                        searchResult.imageHeight = picture.height
                        searchResult.imageWidth = picture.width
                        searchResult.image = null
                        // answerCount is the size of tids at this moment; for example, a reply
                        // with three tids gives 3.
                        searchResult.answerCount = singlesearch.answers.tids.size
                        searchResult.tids = singlesearch.answers.tids
                        val searchInfo = singlesearch.searchInfo
                        searchResult.subjectId = searchInfo.subjectId
                        searchResult.subjectName = searchInfo.subjectName
                        // Clearing before addAll leaves only this reply's main page entries in the
                        // result.
                        searchResult.mainPageInfo.clear()
                        searchResult.mainPageInfo.addAll(singlesearch.answers.mainPageInfo)
                        searchResult.logExt = singlesearch.logExt
                        searchResult.rotateAngle = singlesearch.rotateAngle
                        if (!TextUtils.isEmpty(singlesearch.validatedInfo)) {
                            searchResult.validatedInfo = singlesearch.validatedInfo
                            searchResult.status = 3
                        }
                    }
                    // The result is stored on the activity before the display step, which reads it
                    // back from there.
                    activity.searchResult = searchResult
                    if (!PatchProxy.proxy(
                            arrayOf<Any?>(), activity, PicSearchActivity.changeQuickRedirect, false, 31146,
                            arrayOf<Class<*>>(), Void.TYPE
                        ).isSupported
                    ) {
                        activity.showSearchResult(activity.searchResult)
                        val current = activity.searchResult
                        // The array alternates keys and values: url, qid set from sid, and logId.
                        val params = arrayOf(
                            "url", current.imageUrl,
                            "qid", current.sid,
                            "logId", PicSearchActivity.logId.toString()
                        )
                        Statistics.onEvent("OCR_RETURN_RESULT", *params)
                        CameraStatistics.getInstance()
                        // source is set to "search" before onSearchResult, so the helper sees it
                        // during that call.
                        SearchActionHelper.getInstance().source = "search"
                        SearchActionHelper.getInstance().onSearchResult(activity, activity.searchResult)
                    }
                }
            }
            3 -> {
                // first must be a ListenerEntry and second the Exception handed on through that
                // entry's listener.
                val entry = first as ListenerHub.ListenerEntry
                val e = second as Exception
                val listener = entry.listener
                listener.`this$0`.r.s(e)
            }
            else -> {
                // first must be a PictureTakenTask and second the captured image bytes.
                val task = first as ZybCameraView.TakePictureCallback.PictureTakenTask
                val data = second as ByteArray
                val callback = task.`this$1`
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(data), task,
                        ZybCameraView.TakePictureCallback.PictureTakenTask.changeQuickRedirect, false, 6422,
                        arrayOf<Class<*>>(ByteArray::class.java), Void.TYPE
                    ).isSupported
                ) {
                    val view = callback.`this$0`
                    // With no picture listener registered, the bytes are dropped; otherwise the
                    // listener gets the view's mPhotoPath along with the data.
                    if (view.mTakePictureListener != null) {
                        view.mTakePictureListener.onPictureTaken(view.mPhotoPath, data)
                    }
                }
            }
        }
    }
}
