/*
 * Receives failed handwriting-image uploads started by ShuShiController.uploadImage.
 */
package com.dradenor.parent.activity.practice.main

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ShuShiUploadErrorListener : NetRequest.ErrorListener() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Apart from the PatchProxy check the body is empty, so a failed upload leaves the column's
     * imageUrl unchanged and reports nothing.
     */
    override fun onErrorResponse(error: NetError) {
        if (PatchProxy.proxy(arrayOf<Any?>(error), this, changeQuickRedirect, false, 23195, arrayOf<Class<*>>(NetError::class.java), Void.TYPE).isSupported) return
    }
}
