/*
 * Builds one OkHttpClient on first use of clientLazy, with values of 30 and 60 seconds passed to
 * its builder, and exposes whether the hybrid config is enabled.
 */
package com.syronix.router

import hybrid.HybridConfig
import http.HttpClientFactory
import zyb.okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class HttpClientProvider(val config: HybridConfig) {

    val clientLazy = lazy {
        HttpClientFactory.ClientFactory.newBuilder().let {
            it.c(30, TimeUnit.SECONDS)
            it.x = wz.c.d(60, TimeUnit.SECONDS)
            OkHttpClient(it)
        }
    }

    val isEnabled: Boolean
        get() = config.enabled

}
