package com.baidu.homework.common.utils;

/** URL encoding of query values in request models, and the empty check. */
public class StringUtils {

    public static String encode(String value) {
        return com.baidu.homework.base.NetGateway.encode(value);
    }

    public static String toParamValue(String value) {
        return com.baidu.homework.base.NetGateway.encode(value);
    }

    /** True for null and for the empty string. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
