package com.baidu.homework.common.net.core;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * A request of the network library: a volley request whose reply is parsed into a model of type T
 * (the net config sees it with the input it was built from, see NetConfig.processGzipForInput).
 */
public abstract class NetRequest<T> extends Request<T> {

    protected NetRequest(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }
}
