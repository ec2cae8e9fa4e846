package com.baidu.homework.base;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Where the app's server requests go: the host for a server id (__pid of a request model)
 * and the URL encoding of query values.
 */
public class NetGateway {

    /** Host of the app's server; a setting (or a test) points it elsewhere, e.g. at this machine. */
    public static String host = "https://app.example";

    /** Host for the server id of a request; every id is served by the one host. */
    public static String getHost(String pid) {
        return host;
    }

    /** UTF-8 form encoding of a query value; null gives "". */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
