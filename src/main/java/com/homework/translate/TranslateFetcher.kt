/*
 * Two methods hand an input object, the string "image" and an image byte array to f.a, then relay
 * whatever arrives to a NetResponseListener. requestTranslateData takes a
 * Search_submit_pictranslate.Input built by the caller, while requestTranslateHistory builds a
 * Search_browse_pictranslate.Input from sid and queryType with a fixed third argument of 1. In
 * both, the f.e subclass's onResponse forwards to onSuccess and the f.b subclass's onErrorResponse
 * forwards to onError, passing values through unchanged, null included.
 */
package com.homework.translate

import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.common.net.f
import com.baidu.homework.common.net.h
import com.baidu.homework.common.net.model.v1.Search_browse_pictranslate
import com.baidu.homework.common.net.model.v1.Search_submit_pictranslate
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object TranslateFetcher {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * context, input and data go to f.a as given; data may be null and is not checked here.
     */
    fun requestTranslateData(context: ZybBaseActivity, input: Search_submit_pictranslate.Input, data: ByteArray?, listener: NetResponseListener<Search_submit_pictranslate>) {
        // When PatchProxy reports the call as supported, f.a is not reached and listener is never
        // called.
        if (PatchProxy.proxy(
                arrayOf(context, input, data, listener),
                this,
                changeQuickRedirect,
                false,
                3250,
                arrayOf(ZybBaseActivity::class.java, Search_submit_pictranslate.Input::class.java, ByteArray::class.java, NetResponseListener::class.java),
                Void.TYPE
            ).isSupported
        ) return

        f.a(context, input, "image", data,
            object : f.e<Search_submit_pictranslate>() {
                // The response may be null and is forwarded as is, so onSuccess implementations
                // must handle null.
                override fun onResponse(response: Search_submit_pictranslate?) {
                    // The receiver here is the anonymous callback object, not TranslateFetcher.
                    if (PatchProxy.proxy(
                            arrayOf(response),
                            this,
                            changeQuickRedirect,
                            false,
                            3252,
                            arrayOf(Search_submit_pictranslate::class.java),
                            Void.TYPE
                        ).isSupported
                    ) return

                    listener.onSuccess(response)
                }
            },
            object : f.b() {
                // The error value reaches onError untouched, null included.
                override fun onErrorResponse(e: h?) {
                    if (PatchProxy.proxy(
                            arrayOf(e),
                            this,
                            changeQuickRedirect,
                            false,
                            3254,
                            arrayOf(h::class.java),
                            Void.TYPE
                        ).isSupported
                    ) return
                    listener.onError(e)
                }
            })
    }

    /**
     * sid may be null and is handed straight to buildInput.
     */
    fun requestTranslateHistory(context: ZybBaseActivity, sid: String?, queryType: Int, data: ByteArray?, listener: NetResponseListener<Search_browse_pictranslate>) {
        if (PatchProxy.proxy(
                arrayOf(context, sid, queryType, data, listener),
                this,
                changeQuickRedirect,
                false,
                3251,
                arrayOf(ZybBaseActivity::class.java, String::class.java, Int::class.java, ByteArray::class.java, NetResponseListener::class.java),
                Void.TYPE
            ).isSupported
        ) return

        // The third argument is 1 on every history call; only sid and queryType vary.
        val input = Search_browse_pictranslate.Input.buildInput(sid, queryType, 1)
        // Same call shape as requestTranslateData, differing only in the input and response types.
        f.a(context, input, "image", data,
            object : f.e<Search_browse_pictranslate>() {
                // A null response is forwarded unchanged.
                override fun onResponse(response: Search_browse_pictranslate?) {
                    if (PatchProxy.proxy(
                            arrayOf(response),
                            this,
                            changeQuickRedirect,
                            false,
                            3255,
                            arrayOf(Search_browse_pictranslate::class.java),
                            Void.TYPE
                        ).isSupported
                    ) return

                    listener.onSuccess(response)
                }
            },
            object : f.b() {
                // Mirrors the submit path's error forwarding, so both methods report failures the
                // same way.
                override fun onErrorResponse(e: h?) {
                    if (PatchProxy.proxy(
                            arrayOf(e),
                            this,
                            changeQuickRedirect,
                            false,
                            3257,
                            arrayOf(h::class.java),
                            Void.TYPE
                        ).isSupported
                    ) return

                    listener.onError(e)
                }
            })
    }
}
