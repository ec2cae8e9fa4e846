/*
 * On a failed request, calls startView on the PronounceView when one was given, and does nothing
 * when it is null.
 */
package com.homework.translate.word

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.homework.translate.widget.PronounceView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PlaybackErrorCallback(
    val pronounceView: PronounceView?,
) : NetRequest.ErrorListener() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onErrorResponse(error: NetError) {
        // A supported Robust patch replaces the whole body.
        if (PatchProxy.proxy(arrayOf<Any?>(error), this, changeQuickRedirect, false, 5962, arrayOf<Class<*>>(NetError::class.java), Void.TYPE).isSupported) return
        pronounceView?.startView()
    }
}
