package com.baidu.homework.common.utils;

/** URL encoding of query values in request models. */
public class TextUtil {

    public static String urlEncode(String value) {
        return StringUtils.urlEncode(value);
    }

    public static boolean isEmpty(CharSequence value) {
        return StringUtils.isEmpty(value);
    }

    /** A price in fen as yuan with two decimals, e.g. 1990 as "19.90". */
    public static String getPayAmount(int priceInFen) {
        return String.format(java.util.Locale.US, "%d.%02d", priceInFen / 100, Math.abs(priceInFen % 100));
    }
}
