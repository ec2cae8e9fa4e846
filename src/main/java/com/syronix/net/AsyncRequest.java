/*
 * Sends an OkHttp request asynchronously on a client built for the given timeouts. Each outcome
 * becomes a Callback2 call, followed by a success or failure report to HttpDnsHelper for the host.
 * Non-successful HTTP codes are treated as failures.
 */
package com.syronix.net;

import java.io.IOException;

import com.baidu.homework.livecommon.params.LegacyLogHelper;
import com.syronix.net.httpdns.HttpDnsHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class AsyncRequest {

    public static void enqueue(Request.Builder requestBuilder, int connectTimeout, int readTimeout,
                               Callback2 callback, String host) {
        // A null builder is dropped silently, so the callback is never invoked.
        if (requestBuilder == null) {
            return;
        }
        final Request request = requestBuilder.build();
        Call call = HttpClientManager.getInstance().getClient(connectTimeout, readTimeout).newCall(request);
        LegacyLogHelper.logDebug("dnslog 创建异步okhttp请求，address = " + request.url());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure3(call, e);
                HttpDnsHelper.reportFailure(e, request.url().toString(), host);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful covers codes 200 to 299. The response is handed over unclosed, so
                // the callback owns its body.
                if (response.isSuccessful()) {
                    callback.onResponse3(call, response);
                    HttpDnsHelper.reportSuccess(request.url().toString(), host);
                } else {
                    // For example, a 404 becomes an IOException with message "error response
                    // code:404" and reaches onFailure3 the same way a network error does.
                    IOException e = new IOException("error response code:" + response.code());
                    callback.onFailure3(call, e);
                    HttpDnsHelper.reportFailure(e, request.url().toString(), host);
                }
            }
        });
    }

    public interface Callback2 {
        void onFailure3(Call call, IOException e);
        void onResponse3(Call call, Response response);
    }

}
