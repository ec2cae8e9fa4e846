/*
 * Crops a region from a bitmap on the IO dispatcher, then uploads the bytes with the add-mistakes
 * input and attaches the success and error listeners. The operation's entry in pendingRequests is
 * cleared on each early exit. Otherwise it is replaced by the upload request, which the listeners
 * remove when they finish.
 */
package com.dradenor.calrevan.correct.v3.legacyui

import android.graphics.Bitmap
import com.baidu.homework.common.net.NetRequest
import com.dradenor.calrevan.correct.v3.result.V3CorrectPage
import com.dradenor.calrevan.net.model.v1.FuseAddMistakes
import com.dradenor.calrevan.search.model.CalreVanResult.Coordinate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ToggleContinuation(private val submitter: MistakeSubmitter, private val operation: String, private val callback: ((String?) -> Unit)?, private val input: FuseAddMistakes.Input, private val source: Bitmap, private val coordinate: Coordinate, private val page: V3CorrectPage, private val index: Int, private val tid: String) {
    suspend fun toggle() {
        val bytes = withContext(Dispatchers.IO) {
            BytesLoadCoroutine(source, coordinate).load()
        }
        // A null here means cropping threw. BytesLoadCoroutine has already recycled the source
        // bitmap either way.
        if (bytes == null) {
            submitter.pendingRequests.remove(operation)
            submitter.loadingCallback()
            submitter.notifyError("\u9898\u76ee\u56fe\u7247\u5904\u7406\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", callback)
            return
        }
        if (!submitter.activity.isAlive()) {
            submitter.pendingRequests.remove(operation)
            return
        }
        submitter.pendingRequests[operation] = NetRequest.upload(submitter.activity, input, bytes, AddMistakesListener(submitter, operation, callback, page, index, tid), AddMistakesErrorListener(
            submitter, operation, callback))
    }
}
