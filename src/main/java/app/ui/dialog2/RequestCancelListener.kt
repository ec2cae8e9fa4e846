/*
 * Cancels a pending Volley request when a dialog is cancelled. The request is read from the
 * ObjectRef at cancel time, not at construction, so it may be assigned after the listener is
 * built. A null element makes the cancel do nothing, and the patch check goes through UserUtil's
 * redirect as a static call.
 */
package app.ui.dialog2

import android.content.DialogInterface
import com.android.volley.Request
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.user.UserUtil
import kotlin.jvm.internal.Ref

class RequestCancelListener(@JvmField val requestRef: Ref.ObjectRef<*>) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        val patch = PatchProxy.proxy(arrayOf<Any?>(requestRef, dialog), null, UserUtil.changeQuickRedirect, true, 25834, arrayOf<Class<*>>(Ref.ObjectRef::class.java, DialogInterface::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        val request = requestRef.element as Request<*>?
        request?.cancel()
    }
}
