package com.syronix.hybrid.interceptor

import java.io.InputStream

/**
 * Builds the answers the resource interceptors give a web page from a local copy.
 */
object ExtendedWebResourceInterceptorUtil {

    /**
     * A 200 answer with the data, in UTF-8, that any origin may read (the pages load their
     * resources across domains), tagged with the source that served it.
     */
    fun createCrossDomainWebResourceResponse(mimeType: String, data: InputStream, hitSrc: String): ExtendedWebResourceResponse {
        return ExtendedWebResourceResponse(
            mimeType,
            "UTF-8",
            200,
            "OK",
            mapOf("Access-Control-Allow-Origin" to "*"),
            data,
            hitSrc
        )
    }
}
