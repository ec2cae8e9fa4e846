package com.homework.alrato.util

import com.syronix.net.HttpClientManager
import okhttp3.OkHttpClient

object HttpClientHolder {
    /** the client of the ad feedback's uploads, built once */
    @JvmStatic
    val client: OkHttpClient by lazy { okHttpClient() }

    fun okHttpClient(): OkHttpClient {
        // the shared pool's client with OkHttp's default 10 s timeouts
        val builder = HttpClientManager.getInstance().getClient(10, 10).newBuilder()
        // Added as a network interceptor, so it sees each network attempt, including redirects and
        // retries.
        return builder.addNetworkInterceptor(CaptureTask())
            .build()
    }
}
