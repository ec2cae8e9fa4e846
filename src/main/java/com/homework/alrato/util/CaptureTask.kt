/*
 * OkHttp interceptor that passes each request on unchanged and turns an IllegalStateException or
 * ArrayIndexOutOfBoundsException from proceed into an IOException, which HttpClientHolder's client
 * gets as a network interceptor. On either failure it cancels the call, logs the cause when
 * DebugConfig.isDebug is true, and rethrows with the original exception as the cause.
 */
package com.homework.alrato.util

import adconfig.DebugConfig
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class CaptureTask : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().build()
        return try {
            chain.proceed(request)
        } catch (stateException: IllegalStateException) {
            // Only the message "state: 0" gets this extra line; every IllegalStateException is
            // wrapped the same way.
            if (stateException.message == "state: 0") {
                if (DebugConfig.isDebug) AdLogger.error("okhttp state: 0")
            }
            try {
                // A failure to cancel is only logged, so the IOException below is still thrown.
                chain.call().cancel()
            } catch (throwable: Throwable) {
                if (DebugConfig.isDebug) {
                    AdLogger.error(throwable.message ?: "cancel throwable")
                }
            }
            if (DebugConfig.isDebug) AdLogger.error("OkHttp state error: " + stateException.message)
            throw IOException("AlraTo OkHttp state error", stateException)
        } catch (aiobException: ArrayIndexOutOfBoundsException) {
            try {
                chain.call().cancel()
            } catch (throwable: Throwable) {
                if (DebugConfig.isDebug) {
                    AdLogger.error(throwable.message ?: "cancel throwable")
                }
            }
            if (DebugConfig.isDebug) AdLogger.error("OkHttp state error: " + aiobException.message)
            throw IOException("AlraTo OkHttp ArrayIndexOutOfBoundsException error", aiobException)
        }
    }
}
