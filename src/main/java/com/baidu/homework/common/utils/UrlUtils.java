package com.baidu.homework.common.utils;

/** URL encoding of query values in request models. */
public class UrlUtils {

    public static String encode(String value) {
        return com.baidu.homework.base.NetGateway.encode(value);
    }
}
