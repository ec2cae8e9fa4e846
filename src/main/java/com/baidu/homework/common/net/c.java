package com.baidu.homework.common.net;

import android.content.Context;

import com.android.volley.Request;
import com.baidu.homework.common.net.model.v1.common.InputBase;

/**
 * The short names part of the code uses for {@link Net}: {@code a} sends a request, {@link c_2}
 * takes the reply's model and {@link b_2} the failure (as a {@link d}).
 */
public class c extends Net {

    public static abstract class c_2<T> extends Net.SuccessListener<T> {
    }

    public static abstract class b_2 extends Net.ErrorListener {
        public abstract void onErrorResponse(d error);

        @Override
        public final void onErrorResponse(NetError error) {
            onErrorResponse(error == null || error instanceof d ? (d) error : new d(error));
        }
    }

    public static <T> Request<?> a(Context context, InputBase input, NetRequest.ResponseListener<T> listener, NetRequest.ErrorListener errorListener) {
        return request(context, input, listener, errorListener);
    }
}
