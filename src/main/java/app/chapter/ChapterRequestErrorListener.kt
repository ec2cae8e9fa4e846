/*
 * Passes network errors to the presenter host's onRecordExerciseError callback; nothing happens
 * when that callback is null.
 */
package app.chapter

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import presentation.ChapterRequestPresenter

class ChapterRequestErrorListener(
    private val presenter: ChapterRequestPresenter
) : NetRequest.ErrorListener() {
    override fun onErrorResponse(netError: NetError) {
        presenter.host.callback?.onRecordExerciseError(netError)
    }
}
