/*
 * Serves a resource from the legacy tar module selected by the model's module name and hash. The
 * stream is wrapped in a cross-domain response tagged "tar".
 */
package com.syronix.hybrid.interceptor

import com.syronix.common.web.WebResponse
import com.syronix.hybrid.cache.TarModuleManager

/**
 * 从旧的 tar 包中获取数据,取不到时交给后续拦截器
 */
internal class WebResourceLegacyCacheInteceptor(model: WebResourceModel) :
    WebResourceInterceptor {

    private val mModel = model

    override fun intercept(chain: WebResourceInterceptor.Chain): WebResponse {
        val module = TarModuleManager.getLegacyTarModule(mModel.moduleName, mModel.moduleHash)
        // If no legacy module matches that name and hash, or it has no entry at resourcePath, the
        // request continues down the chain.
        val inputStream = module?.getInputStream(mModel.resourcePath) ?: return chain.proceed(chain.request())
        return ExtendedWebResourceInterceptorUtil.createCrossDomainWebResourceResponse(mModel.mimeType, inputStream, "tar")
    }
}
