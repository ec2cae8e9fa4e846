package com.baidu.homework.common.utils;

/** URL encoding of query values in request models. */
public class v {

    public static String b(String value) {
        return StringUtils.urlEncode(value);
    }
}
