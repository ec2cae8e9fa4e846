/*
 * Adapts a NetRequest response listener to IdentityResultCallback: the untyped response is cast to
 * Identity, and its pass and age are passed on with state 0 and an empty error message.
 */
package com.dradenor.parent.base

import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.web.actions.IdentityResultCallback
import com.dradenor.parent.common.net.model.v1.Identity

class IdentityCallback(val callback: IdentityResultCallback):NetRequest.ResponseListener() {

    override fun onResponse(o: Any?) {
        if(PatchProxy.proxy(arrayOf(o), this, changeQuickRedirect, false, 28114, arrayOf(Any::class.java), Void.TYPE).isSupported ) {
            return
        }
        // A null response, or one that is not an Identity, throws here instead of reaching the
        // callback.
        onResponse(o as Identity)
    }

    private fun onResponse(response: Identity) {
        if(PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 28113, arrayOf(Identity::class.java), Void.TYPE).isSupported ) {
            return
        }
        // State and message are fixed for every response, while pass and age may be null.
        val state = 0
        val errorMsg = ""
        val pass: Int? = response.pass
        val age: Int? = response.age
        callback.invoke(state, errorMsg, pass, age)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
