/*
 * Delivers rules read from a local file at once, then fetches from the network when the file gave
 * nothing or the cached rules are older than the configured limit, and writes new results back.
 * load reads the file synchronously and passes the result to RefreshCallback. RefreshCallback
 * hands the cached rules, possibly null, to the outer callback and then calls refreshRules. Any
 * network reply reaches SaveCallback, which re-stamps and saves the cached copy on a 304 marker,
 * or delivers and saves new valid rules. The outer callback can therefore fire once or twice per
 * load, the second time on the network thread.
 */
package com.dradenor.net.cdn.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.net.cdn.bean.CDNBackHostRules;
import com.dradenor.net.cdn.config.CdnConfig;

import java.io.File;

import app.cdn2.CdnHostRulesCallback;

import util.file.FileUtils;

import logger.ErrorReporter;

public final class DiskCdnRulesLoader implements RulesLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final String filePath;
    @NonNull
    public final CdnConfig config;

    public DiskCdnRulesLoader(@NonNull CdnConfig config) {
        this.config = config;
        // Read once from the config, so both reads and writes use the same path for this instance.
        this.filePath = this.config.getDiskDomainListPath();
    }

    @Override
    public void load(@NonNull final RulesCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 18299, new Class[]{RulesCallback.class}, Void.TYPE).isSupported)
            return;

        // The cast needs the caller to pass a CdnHostRulesCallback; any other RulesCallback throws
        // ClassCastException here.
        RulesLoader.RulesCallback refreshCallback = new RefreshCallback(this, (CdnHostRulesCallback) callback);
        loadFromDisk(refreshCallback);
    }

    private void loadFromDisk(@NonNull RulesCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 18303, new Class[]{RulesCallback.class}, Void.TYPE).isSupported)
            return;

        String filePath = this.filePath;
        // Starts empty, so a missing file and a read error both take the null branch below.
        String content = "";
        try {
            final File file = new File(filePath);
            if (file.exists()) {
                content = FileUtils.readText(file);
            }
        } catch (final Throwable e) {
            ErrorReporter.report(e);
        }

        if (content.isEmpty()) {
            callback.onResult(null);
        } else {
            CDNBackHostRules rules = null;
            try {
                // A file that exists but fails to parse reports null, like a missing file, so a
                // network refresh follows and the saved result replaces it.
                rules = CDNBackHostRules.fromJson(content);
            } catch (Throwable e) {
                ErrorReporter.report(e);
            }
            callback.onResult(rules);
        }
    }

    /**
     * Every error, including invalid rules and a failed directory creation, is reported and
     * swallowed, so the caller never learns whether the write happened.
     */
    public void save(@NonNull CDNBackHostRules rules) {
        if (PatchProxy.proxy(new Object[]{rules}, this, changeQuickRedirect, false, 18302, new Class[]{CDNBackHostRules.class}, Void.TYPE).isSupported)
            return;
        try {
            if (!rules.isValidate()) {
                throw new RuntimeException("cdnswitch: rulesMap is empty");
            }

            final File file = new File(filePath);
            final File parentDir = file.getParentFile();
            // getParentFile is null for a bare file name; the write then goes ahead without
            // creating directories.
            if (parentDir != null && !parentDir.exists()) {
                boolean mkdir = parentDir.mkdirs();
                if (!mkdir) {
                    throw new RuntimeException("cdnswitch: mkdir failed when save rules to disk");
                }
            }

            FileUtils.writeText(file, rules.toJson());
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    public final static class RefreshCallback implements RulesLoader.RulesCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final DiskCdnRulesLoader loader;
        public final CdnHostRulesCallback callback;

        public RefreshCallback(DiskCdnRulesLoader loader, CdnHostRulesCallback callback) {
            this.loader = loader;
            this.callback = callback;
        }

        @Override
        public void onResult(@Nullable final CDNBackHostRules cachedRules) {
            if (PatchProxy.proxy(new Object[]{cachedRules}, this, changeQuickRedirect, false, 18305, new Class[]{CDNBackHostRules.class}, Void.TYPE).isSupported)
                return;
            // The cached result goes out before any network work, so callers get disk rules, or
            // null, without waiting.
            callback.onResult(cachedRules);

            RulesCallback saveCallback = new SaveCallback(this, cachedRules);
            loader.refreshRules(cachedRules, saveCallback);
        }

        public final static class SaveCallback implements RulesCallback {
            public static ChangeQuickRedirect changeQuickRedirect;
            public final RefreshCallback refreshCallback;
            /**
             * The rules read from disk, or null if there were none; a 304 marker only re-stamps
             * and re-saves this copy.
             */
            public final CDNBackHostRules cachedRules;

            public SaveCallback(RefreshCallback refreshCallback, CDNBackHostRules cachedRules) {
                this.refreshCallback = refreshCallback;
                this.cachedRules = cachedRules;
            }

            @Override
            public void onResult(@Nullable CDNBackHostRules netRules) {
                RefreshCallback callback = refreshCallback;
                DiskCdnRulesLoader loader = callback.loader;

                if (PatchProxy.proxy(new Object[]{netRules}, this, changeQuickRedirect, false, 18306, new Class[]{CDNBackHostRules.class}, Void.TYPE).isSupported)
                    return;
                // A null network result, from a bad status, body, errNo or header, leaves the
                // cached file and the rules already delivered unchanged.
                if (netRules == null)
                    return;

                // Rules unchanged on the server: only refresh the cached rules' timestamp
                if (cachedRules != null && netRules.isJustUpdateTime()) {
                    cachedRules.setUpdateTime(System.currentTimeMillis());
                    loader.save(cachedRules);
                    return;
                }
                // A 304 marker with no cached copy reaches this check and stops, because its null
                // map fails isValidate.
                if (!netRules.isValidate()) {
                    return;
                }
                // Outer callback receives the network rules as a second result, after the cached
                // one from RefreshCallback.onResult.
                callback.callback.onResult(netRules);
                loader.save(netRules);
            }
        }
    }

    /**
     * When the cached rules are present and still fresh, no request is made and SaveCallback never
     * runs. For example, with a limit of 3600000 ms and a cache stamped two hours ago, the age
     * exceeds the limit and a fetch starts.
     */
    private void refreshRules(@Nullable final CDNBackHostRules cachedRules, RulesCallback callback) {
        if (PatchProxy.proxy(new Object[]{cachedRules, callback}, this, changeQuickRedirect, false, 18300, new Class[]{CDNBackHostRules.class, RulesCallback.class}, Void.TYPE).isSupported)
            return;

        if (cachedRules == null || cachedRules.isDiskRuleOutDate(config.getDiskOutDate())) {
            String version = this.getRulesVersion(cachedRules);
            new CDNSwitchNetLoader(config.apiUrl(), version).load(callback);
        }

    }

    private String getRulesVersion(@Nullable final CDNBackHostRules cachedRules) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cachedRules}, this, changeQuickRedirect, false, 18301, new Class[]{CDNBackHostRules.class}, String.class);
        if (proxy.isSupported) return (String) proxy.result;
        // With no cache this returns an empty string, so the request goes out without the version
        // header.
        return cachedRules == null ? "" : cachedRules.getVersion();
    }

}
