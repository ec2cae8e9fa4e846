package com.baidu.homework.common.net;

import android.content.Context;

import com.android.volley.Request;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The request layer under the name most screens use: the same class as {@link NetRequest}
 * ({@code post}, {@code request}, {@code getRequestQueue} ...), with its listener types named
 * {@link SuccessListener} and {@link ErrorListener}, uploads of several files in one request and
 * downloads into a given path.
 */
public class Net extends NetRequest {

    /** Takes the reply's data, read into the input's model class. */
    public static abstract class SuccessListener<T> extends NetRequest.ResponseListener<T> {
    }

    /** Takes a failed request. */
    public static abstract class ErrorListener extends NetRequest.ErrorListener {
    }

    /** Sets a parameter that every request sends from now on (replacing an earlier value). */
    public static void setCommonParam(String key, String value) {
        addCommonParam(key, value);
    }

    /**
     * Posts the input with each file's content as the form field of the same index in
     * {@code fieldNames}; a file that can't be read fails the request at once.
     */
    public static <T> Request<?> postFiles(Context context, InputBase input, List<String> fieldNames, List<File> files, NetRequest.ResponseListener<T> listener, NetRequest.ErrorListener errorListener) {
        List<byte[]> data = new ArrayList<byte[]>();
        for (File file : files) {
            try {
                data.add(file == null ? null : readFile(file));
            } catch (IOException e) {
                if (errorListener != null) {
                    errorListener.onErrorResponse(new NetError(NetErrorInfo.ERROR_1, e));
                }
                return null;
            }
        }
        return upload(context, input, fieldNames, data, listener, errorListener);
    }

    /** Posts the input with each byte array as the form field of the same index in {@code fieldNames}. */
    public static <T> Request<?> postBytes(Context context, InputBase input, List<String> fieldNames, List<byte[]> data, NetRequest.ResponseListener<T> listener, NetRequest.ErrorListener errorListener) {
        return upload(context, input, fieldNames, data, listener, errorListener);
    }

    /** Downloads the URL into the file at {@code path} and hands the file to the listener. */
    public static Request<?> download(Context context, String url, String path, NetRequest.ResponseListener<File> listener, NetRequest.ErrorListener errorListener) {
        return download(context, url, new File(path), listener, errorListener);
    }
}
