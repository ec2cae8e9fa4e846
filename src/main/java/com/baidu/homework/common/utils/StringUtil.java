package com.baidu.homework.common.utils;

/** URL encoding of query values in request models. */
public class StringUtil {

    public static String encode(String value) {
        return StringUtils.urlEncode(value);
    }

    public static boolean isEmpty(CharSequence value) {
        return StringUtils.isEmpty(value);
    }

    /** A file name for the URL: the MD5 of its text in hex, so any URL gives a safe, short name. */
    public static String toFileName(String url) {
        return app.util6.Md5Util.md5(String.valueOf(url));
    }
}
