/*
 * When the hybrid config is enabled and a module name can be parsed from the request URL, this
 * interceptor asks RouteManager for that module's route. The call's return value is ignored. The
 * request is always passed down the chain unchanged, so this step never alters the response.
 */
package com.syronix.hybrid.interceptor

import com.syronix.common.web.WebResponse
import com.syronix.router.RouteManager
import hybridconfig.HybridConfigManager

internal open class WebResourceDownloadInterceptor : WebResourceInterceptor {

    override fun intercept(chain: WebResourceInterceptor.Chain): WebResponse {
        val request = chain.request()
        val moduleConfig = HybridConfigManager.getInstance().config
        if (moduleConfig.isEnabled) {
            val moduleName = RouteManager.parseModuleName(request.url.toString())
            if (moduleName != null) {
                RouteManager.getInstance().queryRouteAsync(moduleName, null)
            }
        }
        return chain.proceed(request)
    }
}
