/*
 * Runnable built by OldRequestReporter.reportAsync with one request's raw URL and outcome. Its run
 * method looks up the ReportManager instance and strips the URL's query through UrlKeyParser.
 */
package app.net;

import com.meituan.robust.PatchProxy;

import app.network.UrlKeyParser;
import app.network.ReportManager;

public final class UrlReportTask implements Runnable {
    public final String url;
    public final boolean success;

    public UrlReportTask(String url, boolean success) {
        this.url = url;
        this.success = success;
    }

    @Override
    public final void run() {
        // Uses OldRequestReporter's patch slot in a static-style proxy call with no receiver, so a
        // patch for that class can take over this task.
        if (PatchProxy.proxy(new Object[]{url, Byte.valueOf(success ? (byte) 1 : (byte) 0)}, null, OldRequestReporter.changeQuickRedirect, true, 18378, new Class[]{String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportManager reportManager = ReportManager.getInstance();
        String path = UrlKeyParser.stripQuery(url);
    }
}
