package com.baidu.homework.b;

import android.app.Activity;

import com.baidu.homework.common.net.model.v1.common.InputBase;

/**
 * Told of the app's requests: when one starts, succeeds (with its result text) or fails, with the
 * page that made it. The app sets one listener with {@link #a(RequestListener)}; {@link #b()} hands it to the
 * request code.
 */
public abstract class RequestListener {
    private static volatile RequestListener listener;

    public static void a(RequestListener requestListener) {
        listener = requestListener;
    }

    /** The listener set with {@link #a(RequestListener)}, or null. */
    public static RequestListener b() {
        return listener;
    }

    public abstract void reqStart(Activity mActivity, InputBase mInput);

    public abstract void reqSucc(Activity mActivity, InputBase mInput, String mResult);

    public abstract void reqFail(Activity mActivity, InputBase mInput);
}
