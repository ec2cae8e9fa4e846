package com.baidu.homework.common.utils;

/** URL encoding of query values in request models. */
public class TextUtil {

    public static String urlEncode(String value) {
        return StringUtils.urlEncode(value);
    }
}
