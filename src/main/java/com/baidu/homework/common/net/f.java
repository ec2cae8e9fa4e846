package com.baidu.homework.common.net;

import android.content.Context;

import com.android.volley.Request;
import com.baidu.homework.common.net.model.v1.common.InputBase;

/**
 * The short names callers use for {@link NetRequest}: {@code a} sends a request, {@link e} takes
 * the reply's model and {@link b} the failure (as an {@link h}).
 */
public class f {

    public static abstract class e<T> extends NetRequest.ResponseListener<T> {
    }

    public static abstract class b extends NetRequest.ErrorListener {
        public abstract void onErrorResponse(h error);

        @Override
        public final void onErrorResponse(NetError error) {
            onErrorResponse(error == null || error instanceof h ? (h) error : new h(error));
        }
    }

    public static <T> Request<?> a(Context context, InputBase input, e<T> listener, b errorListener) {
        return NetRequest.post(context, input, listener, errorListener);
    }

    public static <T> Request<?> a(Context context, InputBase input, String fieldName, byte[] data, e<T> listener, b errorListener) {
        return NetRequest.upload(context, input, fieldName, data, listener, errorListener);
    }
}
