/*
 * Handles a failed fuse record request for one session. Unless a Robust patch takes the call, it
 * marks the session failed and invalidates its range through SearchResultManager. It then releases
 * the pending call for the session's submit index and calls dispatchPending on the manager, the
 * same closing steps FuseRecordListListener runs.
 */
package com.dradenor.parent.activity.search.fuse

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FuseErrorListener(
    private val session: SearchResultManager.PaperRequestModel,
    private val parser: SearchResultManager
) : NetRequest.ErrorListener() {

    override fun onErrorResponse(error: NetError?) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(error), this, changeQuickRedirect, false, 24365,
                arrayOf<Class<*>>(NetError::class.java), Void.TYPE
            ).isSupported
        ) {
            session.status = -1
            SearchResultManager.invalidateRange(session, parser)
            parser.removePendingCall(session.submitIndex)
            parser.dispatchPending()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
