/*
 * Handles a failed add-mistakes upload by freeing its pending slot and, only while the activity is
 * alive, ending loading and reporting an error through the callback.
 */
package com.dradenor.calrevan.correct.v3.legacyui

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest

internal class AddMistakesErrorListener(private val submitter: MistakeSubmitter, private val operation: String, private val callback: ((String?) -> Unit)?) : NetRequest.ErrorListener() {
    override fun onErrorResponse(error: NetError) {
        // Removed whatever the activity state, so no stale entry stays keyed by this operation.
        submitter.pendingRequests.remove(operation)
        if (submitter.activity.isAlive()) {
            submitter.loadingCallback()
            submitter.notifyError("\u6dfb\u52a0\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5", callback)
        }
    }
}
