package com.syronix.net;

import com.baidu.homework.http.HttpEngine;

import okhttp3.OkHttpClient;

/**
 * The HTTP engine over an OkHttp client that the app builds itself (its network config hands one
 * in through createHttpEngine).
 */
public class OkHttpEngine implements HttpEngine {
    public final OkHttpClient client;

    public OkHttpEngine(OkHttpClient client) {
        this.client = client;
    }
}
