/*
 * Marks how a request is handled: plain, cached H5 resource, or parameter-free.
 */
package com.syronix.net;

public enum  RequestMode {
    DEFAULT, // 表示没有任何特殊处理
    WEB_CACHE_RESOURCE, // 代表该请求是h5中存在的大文件缓存请求
    NO_PARAMS, // 代表该请求不携带任何参数，cookie
}
