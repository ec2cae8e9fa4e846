/*
 * Supplies helpers for HttpConnector: a header-safe User-Agent, a hostname verifier pinned to one
 * host name, and an SNI-aware SSL socket factory that wraps the shared HTTPS factory.
 */
package com.syronix.net;

import android.os.Build;

import com.baidu.homework.common.net.HttpsSocketFactoryProvider;
import com.syronix.common.AppContext;
import com.syronix.common.web.WebViewSettings;
import com.syronix.net.httpdns.BdTlsSniSocketFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class NetHelper {

    static String getUserAgent() {
        String userAgent;
        // Below API 17, or when reading the WebView default throws, the http.agent system property
        // is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebViewSettings.getDefaultUserAgent(AppContext.getContext());
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        // Escape non-printable characters so the value is a valid header
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    static HostnameVerifier createHostnameVerifier(final String host) {
        return new HostnameVerifier() {

            @Override
            public boolean verify(String hostname, SSLSession session) {
                // The hostname argument is ignored. The session is checked by the platform default
                // verifier against the fixed host.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
            }
        };
    }

    static SSLSocketFactory createSslSocketFactory(HttpsURLConnection connection) {
        SSLSocketFactory sslSocketFactory = null;
        try {
            sslSocketFactory = HttpsSocketFactoryProvider.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new BdTlsSniSocketFactory(connection, sslSocketFactory);
    }

}
