package com.baidu.homework.common.utils;

/** URL encoding of query values in request models. */
public class UrlUtils {

    public static String encode(String value) {
        return StringUtils.urlEncode(value);
    }
}
