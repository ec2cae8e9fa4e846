/*
 * Handles the search-timeout message for the photo fragment. It clears pending timeout messages,
 * cancels the fragment's request and the shared data manager's request, and builds a timeout
 * error. If the exit-confirm dialog has set isRecognizing, the error is stored on the fragment;
 * otherwise a retry dialog opens on the host activity.
 */
package com.dradenor.parent.activity.camera

import android.os.Handler
import android.os.Message
import com.baidu.homework.common.net.NetError
import com.dradenor.parent.activity.search.fuse.FuseSingleDataManager
import app.search.error.SearchErrors

class SearchTimeoutHandler(@JvmField val fragment: FusePhotographFragment) : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Only message code 1 is handled; any other message has no effect.
        if (msg.what == 1) {
            try {
                fragment.timeoutHandler?.removeCallbacksAndMessages(null)
                fragment.searchRequest?.cancel()
                FuseSingleDataManager.getInstance().request?.cancel()
                val timeoutError = NetError(SearchErrors.ERROR_NEG_1108, "搜索超时")
                if (FuseDialogHelper.isRecognizing) {
                    fragment.searchResult = timeoutError
                } else {
                    fragment.hostActivity?.let {
                        FuseDialogHelper.showRetryDialog(it, fragment.cameraCallback, SearchErrors.ERROR_NEG_1108)
                    }
                }
            } catch (ignored: Exception) {
            }
        }
    }
}
