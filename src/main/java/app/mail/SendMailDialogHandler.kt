/*
 * Handles the response to a wrong-notebook send-mail request: whatever the response holds, it
 * shows the activity's dialog and re-enables its send button. The public overload casts the raw
 * response to WrongNotebookSendMail and delegates to the private one. A hot patch may intercept
 * either step.
 */
package app.mail

import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.mail.SendMailActivity
import com.dradenor.parent.common.net.model.v1.WrongNotebookSendMail

class SendMailDialogHandler(@JvmField val activity: SendMailActivity) : NetRequest.ResponseListener<Any?>() {
    override fun onResponse(response: Any?) {
        if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 20699, arrayOf(Any::class.java), Void.TYPE).isSupported) return
        onResponse(response as WrongNotebookSendMail?)
    }

    private fun onResponse(response: WrongNotebookSendMail?) {
        if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 20698, arrayOf(WrongNotebookSendMail::class.java), Void.TYPE).isSupported) return
        activity.showDialogS()
        activity.sendButtonFor.isEnabled = true
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
