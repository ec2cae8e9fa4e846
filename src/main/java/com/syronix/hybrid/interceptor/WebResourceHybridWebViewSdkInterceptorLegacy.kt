/*
 * Works like the non-legacy interceptor, except the view is fixed as a HybridWebView at
 * construction and the SDK receives the URL string instead of the request object.
 */
package com.syronix.hybrid.interceptor

import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.common.web.WebResponse
import com.syronix.hybrid.HybridWebViewSdk

/**
 * 使用固定的 HybridWebView,按请求 url 交给 HybridWebViewSdk 处理
 */
internal class WebResourceHybridWebViewSdkInterceptorLegacy(private val view: HybridWebView) :
    WebResourceInterceptor {

    override fun intercept(chain: WebResourceInterceptor.Chain): WebResponse {
        HybridWebViewSdk.shouldInterceptRequest(
            view,
            chain.request().url.toString()
        )?.let { return it }
        // Reached only when the SDK returns null for this URL.
        return chain.proceed(chain.request())
    }
}
