/*
 * Reports a failed answer-record upload by sending false through
 * GameAnswerRecorder.dispatchCallback, using the recorder and callback it was built with.
 */
package com.dradenor.parent.activity.practice.main

import callback.ResultCallback
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RecordUploadErrorListener(@JvmField val recorder: GameAnswerRecorder, @JvmField val callback: ResultCallback<in Boolean>?) : NetRequest.ErrorListener() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The NetError itself is not inspected, so every kind of error gives the same false result.
     */
    override fun onErrorResponse(error: NetError) {
        if (PatchProxy.proxy(arrayOf<Any?>(error), this, changeQuickRedirect, false, 22742, arrayOf<Class<*>>(NetError::class.java), Void.TYPE).isSupported) return
        GameAnswerRecorder.dispatchCallback(recorder, callback, false)
    }
}
