package com.baidu.homework.config;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetErrorInfo;
import com.baidu.homework.common.net.core.NetRequest;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.http.HttpEngine;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * What the network library asks of the app: the server hosts, the session cookie and headers of a
 * request, the body's encryption, what to do on an error code, the cookies of web pages after a
 * login, and the HTTP client to use.
 */
public abstract class NetConfig {

    public abstract String getHost();

    /** The host of the service with the given prefix. */
    public abstract String getHost(String prefix);

    public abstract String getOnlineHost();

    public abstract void sendUrlPerformance(String url, int netErrorNo, long stime, long resptime);

    /** Adds the session cookie of a request to its headers and to its query. */
    public abstract void processZybussForInput(InputBase input, ArrayList<String> headers, StringBuilder sb);

    public abstract <T> T decrypt(T object);

    public abstract <T> T encrypt(T object, boolean always);

    public abstract void processErrorCode(Request request, NetErrorInfo error);

    public abstract void processCookieHeader(Type type, List<String> headers);

    public abstract void processLoginCookie(String domain);

    public abstract void processGzipForInput(InputBase input, NetRequest<?> request);

    /** The HTTP client to send requests with; null lets the library use its own. */
    public HttpEngine createHttpEngine() {
        return null;
    }
}
