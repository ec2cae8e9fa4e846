package com.baidu.homework.common.utils;

/** URL encoding of query values in request models. */
public class StringUtil {

    public static String encode(String value) {
        return StringUtils.urlEncode(value);
    }

    public static boolean isEmpty(CharSequence value) {
        return StringUtils.isEmpty(value);
    }
}
