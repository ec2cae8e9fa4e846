/*
 * Accepts a TLS hostname only when it matches the host of one of four known endpoints and the
 * platform's default verifier also accepts it.
 */
package app.trace;

import app.process.MediaScanner;
import app.process.WrongSelectionListener;

import com.tencent.bugly.proguard.q_2;

import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class TraceHostnameVerifier implements HostnameVerifier {

    @Override
    public final boolean verify(String hostname, SSLSession sslSession) {
        WrongSelectionListener config;
        try {
            // All four URLs are rebuilt on every call, so changes to MediaScanner.config take
            // effect at once, and a malformed URL makes every host be rejected.
            URL url = new URL(q_2.b);
            URL url2 = new URL("https://h.trace.qq.com/kv");
            config = MediaScanner.config;
            URL url3 = new URL(config.primaryUrl);
            URL url4 = new URL(config.backupUrl);
            String str = hostname;
            // The host comparison is exact and case-sensitive, and the default verifier runs only
            // after a match.
            boolean known = str.equals(url.getHost()) || str.equals(url2.getHost()) || str.equals(url3.getHost()) || str.equals(url4.getHost());
            return known && HttpsURLConnection.getDefaultHostnameVerifier().verify(str, sslSession);
        } catch (MalformedURLException e) {
            return false;
        }
    }
}
