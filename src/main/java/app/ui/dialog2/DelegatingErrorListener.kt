/*
 * Forwards a network error to the ErrorListener given at construction, unless a hot patch claims
 * the call first. With a null delegate the error is dropped and nothing happens.
 */
package app.ui.dialog2

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DelegatingErrorListener(@JvmField val delegate: NetRequest.ErrorListener?) : NetRequest.ErrorListener() {

    override fun onErrorResponse(e: NetError) {
        val patch = PatchProxy.proxy(arrayOf<Any>(e), this, changeQuickRedirect, false, 25851, arrayOf<Class<*>>(NetError::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        if (delegate != null) {
            delegate.onErrorResponse(e)
        }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
