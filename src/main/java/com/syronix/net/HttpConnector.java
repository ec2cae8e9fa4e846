/*
 * Opens an HttpURLConnection for an address and keeps the HttpDnsHelper lookup result alongside
 * it. When the lookup yields a substitute URL, the connection goes there, but the original host is
 * kept for the Host header and for TLS checks. Every connection then gets the same cookie, cache,
 * timeout and header setup, whichever path opened it.
 */
package com.syronix.net;

import android.text.TextUtils;

import com.baidu.homework.livecommon.params.LegacyLogHelper;
import com.syronix.common.AppContext;
import com.syronix.net.httpdns.HttpDnsHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpConnector {

    /**
     * Pairs the DNS lookup result with the opened connection. The DnsResult built in the
     * constructor is replaced by the one openConnection gets from lookUp.
     */
    public static class ConnectionInfo {
        public HttpDnsHelper.DnsResult dnsResult;
        public HttpURLConnection connection;

        public ConnectionInfo(String url) {
            dnsResult = new HttpDnsHelper.DnsResult(url);
        }
    }

    public static ConnectionInfo openConnection(String address) throws IOException {
        LegacyLogHelper.logDebug("dnslog 创建http请求，address = " + address);
        ConnectionInfo info = new ConnectionInfo(address);
        HttpDnsHelper.DnsResult dnsResult = HttpDnsHelper.lookUp(address);
        info.dnsResult = dnsResult;
        // A non-empty newUrl means the lookup produced a substitute URL. The server is reached
        // through that URL, while the Host header still names dnsResult.host.
        if (!TextUtils.isEmpty(dnsResult.newUrl)) {
            URL url = new URL(dnsResult.newUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Host", dnsResult.host);
            String protocol = url.getProtocol();
            if ("https".equals(protocol)) {
                // Over HTTPS, the certificate is checked against dnsResult.host rather than the
                // substitute URL's host, and the socket factory is bound to this connection.
                if (conn instanceof HttpsURLConnection) {
                    HttpsURLConnection conns = (HttpsURLConnection) conn;
                    conns.setHostnameVerifier(NetHelper.createHostnameVerifier(dnsResult.host));
                    conns.setSSLSocketFactory(NetHelper.createSslSocketFactory(conns));
                }
            }
            info.connection = conn;
        } else {
            // Without a substitute URL, the connection goes to oldUrl and gets no extra Host or
            // TLS setup.
            info.connection = (HttpURLConnection) (new URL(dnsResult.oldUrl)).openConnection();
        }
        applyRequestHeaders(info.connection, address);
        return info;
    }

    private static void applyRequestHeaders(HttpURLConnection conn, String url) {
        if (conn == null) {
            return;
        }
        String cookie = AppContext.getCookie(url);
        conn.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        conn.setUseCaches(false);
        conn.setDoInput(true);
        conn.setConnectTimeout(30 * 1000);
        conn.setReadTimeout(30 * 1000);
        conn.setRequestProperty("os", "android");
        conn.setRequestProperty("from", "homework");
        conn.setRequestProperty("User-Agent", NetHelper.getUserAgent());
        conn.setRequestProperty("X-Wap-Proxy-Cookie", "none");
        conn.setRequestProperty("Cookie", cookie);
        conn.setRequestProperty("Access-Control-Allow-Origin", "*");
        conn.setRequestProperty("Access-Control-Allow-Headers", "X-Requested-With");
        conn.setRequestProperty("Access-Control-Allow-Methods", "GET,POST,OPTIONS");
    }

}
