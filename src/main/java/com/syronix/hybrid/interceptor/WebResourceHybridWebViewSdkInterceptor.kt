/*
 * Lets HybridWebViewSdk answer the request when the wrapped view is a HybridWebView. If the view
 * is any other type, or the SDK returns null, the request goes down the chain.
 */
package com.syronix.hybrid.interceptor

import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.common.web.WebResponse
import com.syronix.common.web.WebView
import com.syronix.hybrid.HybridWebViewSdk

internal class WebResourceHybridWebViewSdkInterceptor(private val view: WebView) :
    WebResourceInterceptor {

    override fun intercept(chain: WebResourceInterceptor.Chain): WebResponse {
        if (view is HybridWebView) {
            // A non-null response ends the chain here, so later interceptors never see this
            // request.
            HybridWebViewSdk.shouldInterceptRequest(view, chain.request())?.let { return it }
        }
        return chain.proceed(chain.request())
    }
}
