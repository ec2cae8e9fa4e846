package errorlistener

import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.net.model.v1.ExplainHasentry

class ExplainItemCallback(
    val item: ExplainDetailQueue.ExplainDetailRequestModel,
    val owner: ExplainDetailQueue
) : NetRequest.ResponseListener<ExplainHasentry>() {

    override fun onResponse(result: ExplainHasentry?) {
        if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 15626, arrayOf(ExplainHasentry::class.java), Void.TYPE).isSupported) {
            return
        }
        val realItem = item
        if (result?.list != null) {
            // A non-null response is iterated only when its list is also non-null.
            for (entry in result.list) {
                realItem.status = 2
                owner.dispatchResult(0, realItem, entry.question, entry.platId, entry.playNum, entry.avatar)
            }
        } else {
            // A null response or a null list marks the item failed with status -1 and reports error
            // code -1 with empty fields.
            realItem.status = -1
            owner.dispatchResult(-1, realItem, "", "", 0, "")
        }
        // The request is dropped from the in-flight map by the item's index before the queue is
        // advanced, so its slot is free again.
        val socketKey = realItem.index
        owner.removeRequest(socketKey)
        ExplainDetailQueue.sendNext(owner)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
