package com.syronix.hybrid.safe.checker

import com.baidu.homework.common.net.model.v1.common.InputBase
import com.syronix.hybrid.safe.cache.QueryResult

/**
 * The server query whether a url is to be blocked: posted to the configured api url with the
 * app's request parameters, the page's url, the requested url and whether it is the page itself.
 */
internal class ServerCheckRequest {

    class Input private constructor(apiUrl: String, private val params: Map<String, Any>) : InputBase() {
        init {
            __aClass = QueryResult::class.java
            __url = apiUrl
            __method = 1
        }

        override fun getParams(): Map<String, Any> = params

        companion object {
            fun buildInput(apiUrl: String, requestParam: Map<String, Any>, refUrl: String, requestUrl: String, isMainFrame: Boolean): Input {
                val params = HashMap<String, Any>(requestParam)
                params["refUrl"] = refUrl
                params["requestUrl"] = requestUrl
                params["isMainFrame"] = if (isMainFrame) 1 else 0
                return Input(apiUrl, params)
            }
        }
    }
}
