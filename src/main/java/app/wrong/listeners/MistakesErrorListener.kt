/*
 * On a failed mistakes-list request, hides the waiting dialog, refreshes the activity's bars and
 * tells the pull view whether the list is empty. It passes the middle flag as true and reports no
 * further pages.
 */
package app.wrong.listeners

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.wrong.OralWrongQuestionActivity

class MistakesErrorListener constructor(val activity: OralWrongQuestionActivity) : NetRequest.ErrorListener() {

    override fun onErrorResponse(netError: NetError?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(netError), this,
                changeQuickRedirect, false,
                27266, arrayOf<Class<*>>(NetError::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        val host = activity
        host.dialogUtil.dismissWaitingDialog()
        host.updateBars()
        // mPageOffset is not advanced here, so the next load asks for the same page again.
        host.pullView.refresh(host.adapter.count == 0, true, false)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
