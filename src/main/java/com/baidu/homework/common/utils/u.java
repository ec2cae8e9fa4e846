package com.baidu.homework.common.utils;

/** URL encoding of query values in request models. */
public class u {

    public static String b(String value) {
        return com.baidu.homework.base.NetGateway.encode(value);
    }
}
