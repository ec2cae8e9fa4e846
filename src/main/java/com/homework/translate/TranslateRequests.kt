/*
 * Sends the two picture-translation uploads and adapts the network layer's separate success and
 * error listeners to a single ResponseCallback. Each request wraps the same callback in a success
 * listener and an error listener, then hands both to NetRequest.upload along with the raw bytes.
 */
package com.homework.translate

import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.model.v1.Search_browse_pictranslate
import com.baidu.homework.common.net.model.v1.Search_submit_pictranslate
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object TranslateRequests {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * The input is built by the caller, and the raw bytes are passed alongside it. When the patch
     * hook handles the call, this returns at once, so no request is made and the callback is never
     * invoked.
     */
    fun submitPictranslate(context: ZybBaseActivity, input: Search_submit_pictranslate.Input, byteArray: ByteArray, callback: ResponseCallback<Search_submit_pictranslate>) {
        if (PatchProxy.proxy(arrayOf(context, input, byteArray, callback), this, changeQuickRedirect, false, 5377, arrayOf(ZybBaseActivity::class.java, Search_submit_pictranslate.Input::class.java, ByteArray::class.java, ResponseCallback::class.java), Void.TYPE).isSupported) return
        val successListener = SubmitSuccessListener(callback)
        NetRequest.upload(context, input, byteArray, successListener, SubmitErrorListener(callback))
    }

    /**
     * Unlike submit, the input is built here from queryId, tag and a fixed 1.
     */
    fun browsePictranslate(activity: ZybBaseActivity, queryId: String, tag: Int, byteArray: ByteArray, callback: ResponseCallback<Search_browse_pictranslate>) {
        if (PatchProxy.proxy(arrayOf(activity, queryId, Integer.valueOf(tag), byteArray, callback), this, changeQuickRedirect, false, 5378, arrayOf(ZybBaseActivity::class.java, String::class.java, Integer.TYPE, ByteArray::class.java, ResponseCallback::class.java), Void.TYPE).isSupported) return
        val successListener = BrowseSuccessListener(callback)
        NetRequest.upload(activity, Search_browse_pictranslate.Input.buildInput(queryId, tag, 1), byteArray, successListener, BrowseErrorListener(callback))
    }

    /**
     * Forwards a parsed response unchanged to onSuccess. If the patch hook skips the forward, the
     * callback hears nothing.
     */
    class SubmitSuccessListener(val callback: ResponseCallback<Search_submit_pictranslate>) : NetRequest.ResponseListener<Search_submit_pictranslate>() {
        override fun onResponse(response: Search_submit_pictranslate) {
            if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 5379, arrayOf(Search_submit_pictranslate::class.java), Void.TYPE).isSupported) return
            callback.onSuccess(response)
        }
    }

    /**
     * Forwards the NetError unchanged to onError, so callers handle the failure themselves.
     */
    class SubmitErrorListener(val callback: ResponseCallback<Search_submit_pictranslate>) : NetRequest.ErrorListener() {
        override fun onErrorResponse(error: NetError) {
            if (PatchProxy.proxy(arrayOf(error), this, changeQuickRedirect, false, 5381, arrayOf(NetError::class.java), Void.TYPE).isSupported) return
            callback.onError(error)
        }
    }

    /**
     * Same forwarding as SubmitSuccessListener, typed for the browse response.
     */
    class BrowseSuccessListener(val callback: ResponseCallback<Search_browse_pictranslate>) : NetRequest.ResponseListener<Search_browse_pictranslate>() {
        override fun onResponse(response: Search_browse_pictranslate) {
            if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 5382, arrayOf(Search_browse_pictranslate::class.java), Void.TYPE).isSupported) return
            callback.onSuccess(response)
        }
    }

    /**
     * Browse counterpart of SubmitErrorListener, passing the NetError straight to onError.
     */
    class BrowseErrorListener(val callback: ResponseCallback<Search_browse_pictranslate>) : NetRequest.ErrorListener() {
        override fun onErrorResponse(error: NetError) {
            if (PatchProxy.proxy(arrayOf(error), this, changeQuickRedirect, false, 5384, arrayOf(NetError::class.java), Void.TYPE).isSupported) return
            callback.onError(error)
        }
    }

}
