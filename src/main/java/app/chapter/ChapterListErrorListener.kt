/*
 * Receives network errors for the chapter list request and hands them to the presenter host.
 */
package app.chapter

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import presentation.ChapterListPresenter

class ChapterListErrorListener(
    private val presenter: ChapterListPresenter
) : NetRequest.ErrorListener() {
    override fun onErrorResponse(netError: NetError) {
        // Nothing happens when no callback is set.
        presenter.host.callback?.onClearMistakeError(netError)
    }
}
