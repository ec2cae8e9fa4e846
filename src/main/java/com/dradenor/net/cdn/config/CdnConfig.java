package com.dradenor.net.cdn.config;

import java.io.File;

import app.context.AppInfo;

/**
 * The app's settings for the CDN host switch (app.trace2.TraceRegistry.setConfig): whether it runs, the URL of
 * the domain list (the back-up hosts of each host) and the app key that URL names, where the list is kept on
 * disk and how long the kept list counts as fresh.
 */
public abstract class CdnConfig {

    public abstract boolean enable();

    /** The domain-list URL, fetched when the rules kept on disk are missing or stale. */
    public abstract String apiUrl();

    /**
     * The app key. The tree doesn't hold its source (CdnDomainConfig reads config.AppKeyProvider, which it lacks), so
     * the app's id as the app-info library gives it stands in.
     */
    public String appKey() {
        return AppInfo.getAppId2();
    }

    /** The file, in the app's files folder, that keeps the last domain list (the tree names no path; this one is ours). */
    public String getDiskDomainListPath() {
        return new File(AppInfo.getApplication().getFilesDir(), "cdnswitch/domainlist.json").getPath();
    }

    /** How long (ms) the kept domain list counts as fresh (the tree gives no value; one day is ours). */
    public long getDiskOutDate() {
        return 24L * 60 * 60 * 1000;
    }
}
