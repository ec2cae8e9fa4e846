/*
 * Reports a failed image upload by passing null to CorrectUploadCallback, so saveEditItem still
 * submits, with an empty closeId.
 */
package com.dradenor.parent.activity.search.fuse

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ImageUploadErrorListener(
    @JvmField val callback: CorrectUploadCallback
) : NetRequest.ErrorListener() {

    override fun onErrorResponse(netError: NetError) {
        if (PatchProxy.proxy(arrayOf<Any>(netError), this, changeQuickRedirect, false, 24250, arrayOf<Class<*>>(
                NetError::class.java
            ), Void.TYPE).isSupported
        ) {
            return
        }

        // The NetError details are dropped; only the null result reaches the callback.
        callback.callback(null)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
