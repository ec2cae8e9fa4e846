/*
 * Checks a URL against a remote API and reports Block, UnBlock or Error to the callback passed to
 * the base class. check builds request input from the configured API URL, app-wide request
 * parameters, the referrer, the requested URL and the main-frame flag, then starts an asynchronous
 * NetRequest. The response listener maps a result's needBlock to Block or UnBlock, while a null
 * result, a thrown exception or a network error each yield Error. Every method first asks
 * PatchProxy whether a hotfix handles the call, and returns early if so.
 */
package com.syronix.hybrid.safe.checker

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.hybrid.safe.ISafeUrlCheckCallback
import com.syronix.hybrid.safe.ISafeUrlChecker
import com.syronix.hybrid.safe.SafeUrlCheckRequest
import com.syronix.hybrid.safe.SafeUrlCheckResponse
import com.syronix.hybrid.safe.SafeUrlCheckerConfig
import com.syronix.hybrid.safe.SafeUrlUtil
import com.syronix.hybrid.safe.cache.QueryResult
import com.syronix.hybrid.safe.cache.QueryResultBody
import z3.AppHolder

/**
 * Results reach the callback held by the base class; config supplies only the API URL used in the
 * request input.
 */
internal class ServerChecker(callback: ISafeUrlCheckCallback, private val config: SafeUrlCheckerConfig) : ISafeUrlChecker(callback) {

    private val log = SafeUrlUtil.logger

    private fun getRequestInput(request: SafeUrlCheckRequest): ServerCheckRequest.Input {
        // If an installed hotfix claims this call, its returned input is used as is and the normal
        // build below is skipped.
        val patch = PatchProxy.proxy(arrayOf(request), this, changeQuickRedirect,
                false, 9061, arrayOf(SafeUrlCheckRequest::class.java),
                ServerCheckRequest.Input::class.java)
        if (patch.isSupported) {
            return patch.result as ServerCheckRequest.Input
        }
        // The input combines the configured API URL, app-wide request parameters, the referrer and
        // requested URLs, and whether the request is a main-frame load.
        return ServerCheckRequest.Input.buildInput(
                config.apiUrl, AppHolder.getRequestParam(), request.refUrl, request.requestUrl, request.isMainFrame()
        )
    }

    override fun check(request: SafeUrlCheckRequest) {
        val patch = PatchProxy.proxy(arrayOf(request), this, changeQuickRedirect,
                false, 9060, arrayOf(SafeUrlCheckRequest::class.java),
                Void.TYPE)
        if (patch.isSupported) {
            return
        }
        // Wrapping the whole call means a failure while building the input or starting the request
        // still ends in an Error callback instead of escaping check.
        try {
            log.logError("server check: %s", request.requestUrl)
            NetRequest.request(AppHolder.context, getRequestInput(request),
                    object : NetRequest.ResponseListener<QueryResult>() {

                        override fun onResponse(result: QueryResult?) {
                            val patch = PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect,
                                    false, 9063, arrayOf(QueryResult::class.java), Void.TYPE)
                            if (patch.isSupported) {
                                return
                            }
                            // Exceptions thrown while reading the result are reported as Error.
                            try {
                                // A null result is reported as Error rather than UnBlock.
                                result?.also {
                                    if (it.needBlock()) {
                                        callback.onCheckResult(SafeUrlCheckResponse.Block(request))
                                    } else {
                                        callback.onCheckResult(SafeUrlCheckResponse.UnBlock(request))
                                    }
                                } ?: let {
                                    log.logError("result error. empty: %s", request.requestUrl)
                                    callback.onCheckResult(SafeUrlCheckResponse.Error(request))
                                }
                            } catch (e: Throwable) {
                                log.logError(e, "result error: %s", request.requestUrl)
                                callback.onCheckResult(SafeUrlCheckResponse.Error(request))
                            }
                        }
                    },

                    object : NetRequest.ErrorListener() {

                        override fun onErrorResponse(error: NetError?) {
                            val patch = PatchProxy.proxy(arrayOf(error), this, changeQuickRedirect,
                                    false, 9065, arrayOf(NetError::class.java), Void.TYPE)
                            if (patch.isSupported) {
                                return
                            }
                            // The error object may be null; it is logged only when present, and
                            // Error is reported either way.
                            error?.also {
                                log.logError(it, "net error: %s", request.requestUrl)
                            }
                            callback.onCheckResult(SafeUrlCheckResponse.Error(request))
                        }
                    }
            )
        } catch (e: Throwable) {
            log.logError(e, "result error: %s", request.requestUrl)
            callback.onCheckResult(SafeUrlCheckResponse.Error(request))
        }
    }

    @Throws(Throwable::class)
    internal fun parseResult(json: String?): QueryResult?  {
        val patch = PatchProxy.proxy(arrayOf(json), this, changeQuickRedirect,
                false, 9062, arrayOf(String::class.java),
                QueryResult::class.java)
        if (patch.isSupported) {
            return patch.result as QueryResult?
        }
        // A null string yields null; otherwise the body's data field is returned, itself possibly
        // null, and malformed JSON makes Gson throw to the caller, as the Throws annotation
        // declares.
        return json?.let {
            Gson().fromJson(it, QueryResultBody::class.java).data
        }
    }

    companion object {
        // Robust hotfix redirect hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
