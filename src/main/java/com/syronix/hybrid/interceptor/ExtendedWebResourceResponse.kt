/*
 * Extends WebResponse with a read-only hitSrc string, passing the other six constructor arguments
 * to the superclass unchanged and in the same order.
 */
package com.syronix.hybrid.interceptor

import com.syronix.common.web.WebResponse

import java.io.InputStream

class ExtendedWebResourceResponse constructor(
    mimeType: String,
    encoding: String,
    statusCode: Int,
    reasonPhrase: String,
    responseHeaders: Map<String, String>,
    data: InputStream,
    val hitSrc: String
) : WebResponse(
    mimeType,
    encoding,
    statusCode,
    reasonPhrase,
    responseHeaders,
    data
) {
}
