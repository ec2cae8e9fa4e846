/*
 * Handles the add-mistakes upload response. A non-blank wid is stored in the page's notebookIds
 * under the key from buildPageKey and passed to the callback. A null response or a blank wid is
 * reported as an error instead.
 */
package com.dradenor.calrevan.correct.v3.legacyui

import com.baidu.homework.common.net.NetRequest
import com.dradenor.calrevan.correct.v3.result.V3CorrectPage
import com.dradenor.calrevan.net.model.v1.FuseAddMistakes

internal class AddMistakesListener(private val submitter: MistakeSubmitter, private val operation: String, private val callback: ((String?) -> Unit)?, private val page: V3CorrectPage, private val index: Int, private val tid: String?) : NetRequest.ResponseListener<FuseAddMistakes>() {
    override fun onResponse(mistakes: FuseAddMistakes?) {
        submitter.pendingRequests.remove(operation)
        if (!submitter.activity.isAlive()) {
            return
        }
        val wid = mistakes?.wid
        if (wid != null && !wid.isBlank()) {
            page.notebookIds[submitter.buildPageKey(page, index, tid)] = wid
            submitter.activity.hideLoading()
            submitter.activity.showToast("\u6dfb\u52a0\u6210\u529f")
            callback?.invoke(wid)
        } else {
            submitter.notifyError("\u6dfb\u52a0\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", callback)
        }
        // Runs after both branches, but only while the activity is alive, because the earlier
        // return skips it.
        submitter.loadingCallback()
    }
}
