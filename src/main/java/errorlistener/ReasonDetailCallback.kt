/*
 * Turns a reason-detail response into a map from each entry's index to the entry, caches it in the
 * detail's mCacheResult under sid, and hands it to the adapter if one is set. A null response or
 * null list changes nothing.
 */
package errorlistener

import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.net.model.v1.WelvirexDetailReason
import com.dradenor.calrevan.search.queue.FuseReasonDetail

class ReasonDetailCallback(
    val detail: FuseReasonDetail,
    val sid: String
) : NetRequest.ResponseListener<WelvirexDetailReason>() {

    override fun onResponse(item: WelvirexDetailReason?) {
        if (PatchProxy.proxy(arrayOf(item), this, changeQuickRedirect, false, 15720, arrayOf(WelvirexDetailReason::class.java), Void.TYPE).isSupported || item?.list == null) {
            return
        }
        val hashMap = LinkedHashMap<Long?, WelvirexDetailReason.ListItem?>()
        for (listItem in item.list) {
            // A repeated index overwrites the earlier entry but keeps its first position.
            hashMap[listItem.index.toLong()] = listItem
        }
        detail.mCacheResult.put(sid, hashMap)
        val adapter = detail.adapter ?: return
        adapter.dispatchReasonList(sid, hashMap)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
