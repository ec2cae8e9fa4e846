/*
 * Implements the okhttp callback interface f. A response makes it call onSuccess with
 * response.h()?.e(), but only when response.d() is true, and then close the response. onFailure
 * does nothing beyond the PatchProxy check, so callers hear nothing on failure.
 */
package com.dradenor.nlog.core

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.IOException
import zyb.okhttp3.Response
import zyb.okhttp3.e
import zyb.okhttp3.f

class DownloadRuleCallback(private val onSuccess: (String?) -> Unit): f {
    override fun onFailure(call: e, e: IOException) {
        if (PatchProxy.proxy(arrayOf(call, e), this, changeQuickRedirect, false, 15906, arrayOf(zyb.okhttp3.e::class.java, IOException::class.java), Void.TYPE).isSupported) return
    }

    override fun onResponse(call: e, response: Response) {
        if (PatchProxy.proxy(arrayOf(call, response), this, changeQuickRedirect, false, 15907, arrayOf(e::class.java, Response::class.java), Void.TYPE).isSupported) return
        if(response.d()){
            onSuccess.invoke(response.h()?.e())
        }
        // Runs after either branch of the check, so the response is closed even when onSuccess is
        // skipped.
        response.close()
    }

    companion object{@JvmField var changeQuickRedirect:ChangeQuickRedirect?=null}
}
