package com.homework.alrato.util

import httpclient.HttpClientManager
import okhttp3.OkHttpClient

object HttpClientHolder {
    fun okHttpClient(): OkHttpClient {
        val builder = HttpClientManager.getInstance().newBuilder()
        // Added as a network interceptor, so it sees each network attempt, including redirects and
        // retries.
        return builder.addNetworkInterceptor(CaptureTask())
            .build()
    }
}
