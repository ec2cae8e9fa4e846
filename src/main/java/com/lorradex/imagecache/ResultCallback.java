package com.lorradex.imagecache;

/**
 * 结果回调。
 * @param <T> 返回数据类型
 */
public interface ResultCallback<T> {
    /** 成功回调 */
    void onSuccess(CallResult<T> result);

    /** 失败回调 */
    void onFailed(int code, String message, Throwable error);
}
