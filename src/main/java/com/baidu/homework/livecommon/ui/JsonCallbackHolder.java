package com.baidu.homework.livecommon.ui;

import com.baidu.homework.base.ResultCallback;

/**
 * Hands a share's result to a page: placeholder is the stat marker that goes with the share, and
 * a share service that reports a result through it reaches the page's callback.
 */
public class JsonCallbackHolder {
    public final Marker placeholder;

    public JsonCallbackHolder(final ResultCallback callback) {
        placeholder = new ResultMarker(callback);
    }

    /** The marker that also carries the result back. */
    public static class ResultMarker implements Marker, ResultCallback<Object> {
        private final ResultCallback callback;

        ResultMarker(ResultCallback callback) {
            this.callback = callback;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void callback(Object result) {
            callback.callback(result);
        }
    }
}
