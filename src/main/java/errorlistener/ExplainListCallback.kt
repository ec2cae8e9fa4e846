/*
 * Handles a batch response for several explain request models. Each returned entry marks the model
 * at its position finished (status 2) and is reported to the owner with code 0. Models past the
 * end of the list keep their status. A null response or null list reports nothing, but the queue
 * is still advanced.
 */
package errorlistener

import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.net.model.v1.ExplainHasentry
import app.prefs.StringUtils

class ExplainListCallback(
    val items: ArrayList<ExplainDetailQueue.ExplainDetailRequestModel>,
    val owner: ExplainDetailQueue
) : NetRequest.ResponseListener<ExplainHasentry>() {

    override fun onResponse(result: ExplainHasentry?) {
        if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 15623, arrayOf(ExplainHasentry::class.java), Void.TYPE).isSupported) {
            return
        }
        if (result?.list != null) {
            // Entries arrive in the same order as the requested models
            var index = 0
            for (entry in result.list) {
                val model = items[index]
                model.status = 2
                owner.dispatchResult(0, model, entry.question, entry.platId, entry.playNum, entry.avatar)
                StringUtils.isEmpty(entry.platId)
                index++
            }
        }
        // This runs for both outcomes, so the queue keeps moving even when the batch returns no
        // list.
        ExplainDetailQueue.sendNext(owner)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
