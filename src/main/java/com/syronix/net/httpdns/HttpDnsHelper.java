package com.syronix.net.httpdns;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Where a request connects. An HTTP DNS lookup may give a url whose host is a resolved address
 * (newUrl), with the original host sent beside it; with no HTTP DNS service the system resolver
 * is used and the url stays as it is (newUrl empty). Outcomes of requests are logged per host.
 */
public class HttpDnsHelper {
    private static final String TAG = "HttpDnsHelper";

    public static class DnsResult {
        /** The host the url names. */
        public String host;
        /** The url as the caller gave it. */
        public String oldUrl;
        /** The url to connect to instead, "" when the url is used unchanged. */
        public String newUrl = "";

        public DnsResult(String url) {
            this.oldUrl = url;
            this.host = url == null ? null : Uri.parse(url).getHost();
        }
    }

    public static DnsResult lookUp(String address) {
        return new DnsResult(address);
    }

    public static void reportSuccess(String url, String host) {
        Log.d(TAG, "request ok, host = " + host + ", url = " + url);
    }

    public static void reportFailure(Exception e, String url, String host) {
        Log.w(TAG, "request failed, host = " + host + ", url = " + url + ": " + (e == null ? "" : e.getMessage()));
    }
}
