package com.syronix.hybrid.interceptor

import com.syronix.common.web.WebRequest
import com.syronix.common.web.WebResponse

/**
 * One step of answering a page's resource request: a step answers it itself or hands it on down
 * the chain.
 */
internal interface WebResourceInterceptor {

    fun intercept(chain: Chain): WebResponse

    interface Chain {
        fun request(): WebRequest

        fun proceed(request: WebRequest): WebResponse
    }
}
