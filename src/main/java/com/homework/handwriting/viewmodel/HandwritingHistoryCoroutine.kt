/*
 * Requests a saved correction record by sid and hands the reply to the history listeners, which
 * publish the page state on the view model's stateFlow.
 */
package com.homework.handwriting.viewmodel

import android.content.Context
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.model.v1.Toolcenter_wordcorrect_history

suspend fun getHandwritingHistoryResult(
    sid: String?,
    context: Context?,
    viewModel: HandwritingViewModel,
    width: Int,
    height: Int
) {

    // A null or empty sid sends no request, so the state stays unchanged.
    if (!sid.isNullOrEmpty()) {
        val input =
            Toolcenter_wordcorrect_history.Input.buildInput(sid, "wc_record")
        NetRequest.request(
            context, input,
            HistoryResponseListener(viewModel, width, height),
            HistoryErrorListener(viewModel)
        )
    }
}
