package com.lorradex.imagecache;

import java.util.Map;

/**
 * 请求返回的数据。
 * @param <T> 返回的数据类型
 */
public interface ResponseData<T> {
    /** 状态码 */
    int getStatusCode();

    /** 返回消息 */
    String getMessage();

    /** 返回数据 */
    T getData();

    /** 响应头 */
    Map<String, String> getHeaders();

    /** 请求计时信息 */
    RequestTimings getTiming();
}
