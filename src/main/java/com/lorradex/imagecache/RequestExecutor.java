package com.lorradex.imagecache;

/**
 * 请求执行器。
 * @param <T> 返回数据类型
 */
public interface RequestExecutor<T extends ResponseData> {
    /**
     * Runs the request and returns its response data of type T.
     */
    T call(Request request);
}
