package app.cdnreport;

import android.util.Log;

import com.dradenor.net.cdn.config.CdnConfig;

import java.io.IOException;

import zyb.okhttp3.Response;

/**
 * Reports a request that app.cdn.CdnFallbackInterceptor answered from a back-up host.
 */
public final class CdnRequestReporter {

    private CdnRequestReporter() {
    }

    /**
     * Only a successful answer from a back-up host (reqUrl not the original URL) is reported: to the log, with
     * the back-up hosts that failed before it. The report's statistics event is not in the tree.
     */
    public static void reportCdnSuccessIfNeeded(CdnConfig params, Response response, String originalUrl,
                                                String reqUrl, StringBuilder failedDomains, IOException exception) {
        if (response == null || !response.isSuccessful() || originalUrl.equals(reqUrl)) {
            return;
        }
        Log.i("cdnswitch", "request " + originalUrl + " answered by " + reqUrl + ", failed back-up hosts: " + failedDomains);
    }
}
