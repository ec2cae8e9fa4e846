package com.syronix.f;

import com.syronix.net.HttpClientManager;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking requests of the hybrid container. A reply outside 2xx, like a network error, leaves
 * success false; the reply (when there is one) is still handed back. Errors are not thrown.
 */
public class HttpClientUtil {

    public static final class HttpResult {
        public Response response;
        public boolean success;
    }

    /**
     * Runs the request on the calling thread.
     *
     * @param tag      the request's tag when not empty
     * @param rawBody  true for packed files (zip, brotli): the body is asked for as stored, with
     *                 no transfer compression
     */
    public static HttpResult request(Request.Builder builder, int connectTimeoutSeconds, int readTimeoutSeconds, String tag, boolean rawBody) {
        HttpResult result = new HttpResult();
        result.success = false;
        if (tag != null && !tag.isEmpty()) {
            builder.tag(tag);
        }
        if (rawBody) {
            builder.header("Accept-Encoding", "identity");
        }
        try {
            Response response = HttpClientManager.getInstance().getClient(connectTimeoutSeconds, readTimeoutSeconds).newCall(builder.build()).execute();
            result.response = response;
            if (response.isSuccessful()) {
                result.success = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
