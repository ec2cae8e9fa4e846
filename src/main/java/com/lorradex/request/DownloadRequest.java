/*
 * Holds the settings for one download as a mutable bean: a context and URL passed to the
 * constructor, plus flags, strings, counts, collaborators and listeners that callers fill in
 * before handing the object on. Every setter except setAttempts assigns one field and returns the
 * same instance, so calls can be chained, e.g. new DownloadRequest(ctx,
 * url).setFileName(name).setWifiOnly(true). Getters return the stored values and references as
 * they are, with no copying or defaulting. Every field is also public, so other code may read or
 * write it directly and bypass the setters. Listener registration through addListener is the only
 * step that takes a lock.
 */
package com.lorradex.request;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.lorradex.queue.EnqueueType;
import com.lorradex.annotation.ClassMeta;
import com.lorradex.download.aidl.DiskSpaceChecker;
import com.lorradex.download.aidl.DownloadEventListener;
import com.lorradex.download.aidl.IDownloadFileUriProvider;
import com.lorradex.download.aidl.IDownloadListener;
import com.lorradex.download.aidl.ProgressTracker;
import com.lorradex.download.aidl.RetryPolicy;
import com.lorradex.download.aidl.Scheduler;
import com.lorradex.model.FileSource;
import com.lorradex.model.SessionConfig;
import com.lorradex.model.Storage;
import com.lorradex.entry.DownloadEntry;
import com.lorradex.network.NetworkClient;
import com.lorradex.error.ErrorHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@ClassMeta(values = {0, 1, 178, 17})
public class DownloadRequest {
    // Fields without an initializer start at the Java defaults (false, 0, null). Fields such as
    // enabled, queueable, verifyChecksum, cacheEnabled, autoRetry and retryOnError start true, so
    // a caller must set them false explicitly to turn them off.
    public boolean notifyProgress;
    public boolean enabled = true;
    public boolean queueable = true;
    public boolean verifyChecksum = true;
    public boolean allowBackground = false;

    public boolean cacheEnabled = true;
    public boolean silent;
    public boolean verifySsl;

    public boolean autoRetry = true;
    public boolean deleteOnFail = false;
    public boolean showNotification;
    public boolean allowMobile;
    public boolean autoOpen;
    public boolean keepPartial;
    public boolean allowResume;
    public boolean overwrite;

    public boolean resumeSupported;
    public boolean wifiOnly;
    public boolean retryOnError = true;

    // Default MIME type used when setMimeType is never called; it marks the file as an Android
    // package archive. Passing null through setMimeType stores null rather than restoring this
    // default.
    public String mimeType = "application/vnd.android.package-archive";
    public String tag;
    public String fileName;
    public String requestUrl;
    public String destDir;

    public String title;
    public String referer;
    public String folder;
    public String userAgent;
    public String cookie;
    public String token;
    public String description;

    public int priority;

    public int attempts;
    // Left null until assigned. getStatusCodes hands back this same array, so changes the reader
    // makes to its elements are seen by this request too.
    public int[] statusCodes;

    // Starts at 5, and bufferSize starts at 150. setMaxConnections and setBufferSize store any
    // int, including zero or negative values, without a range check.
    public int maxConnections = 5;
    public int threadCount;
    public int bufferSize = 150;
    public int maxRetries;

    public IDownloadFileUriProvider uriProvider;
    public SessionConfig sessionConfig;
    public Activity activity;
    public NetworkClient networkClient;
    public IDownloadListener listener;
    // Created empty so addListener can add to it without a null check. It also serves as the lock
    // object for addListener.
    public List<DownloadEventListener> listeners = new ArrayList<>();
    public DiskSpaceChecker downloadStrategy;
    public Context appContext;
    // Starts as ENQUEUE_NONE rather than null, so getEnqueueType returns a non-null value unless
    // setEnqueueType is passed null or the field is reassigned.
    public EnqueueType enqueueType = EnqueueType.ENQUEUE_NONE;
    public FileSource fileSource;
    public ProgressTracker progressTracker;
    public Scheduler scheduler;
    public RetryPolicy retryPolicy;

    // Left null until setEntries is called. The setter keeps the caller's list itself, so later
    // edits to that list show through getEntries.
    public List<DownloadEntry> entries;
    public long totalBytes;

    public JSONObject extraJson;

    public long startTime;

    public List<String> excludedPaths;
    public ErrorHandler errorHandler;
    public Storage storage;

    public IDownloadListener completeListener;

    // Keeps the application context instead of the given one, so holding the request does not keep
    // a passed Activity alive; an Activity that must be kept goes into the activity field instead.
    // A null context throws NullPointerException here. The URL is stored as given, without any
    // check or parsing.
    public DownloadRequest(@NonNull Context context, @NonNull String url) {
        this.appContext = context.getApplicationContext();
        this.requestUrl = url;
    }

    // Boolean getters use a get prefix rather than is, and they return the field unchanged.
    public boolean getDeleteOnFail() {
        return deleteOnFail;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public List<String> getExcludedPaths() {
        return excludedPaths;
    }

    public boolean getAllowResume() {
        return allowResume;
    }

    public int[] getStatusCodes() {
        return statusCodes;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean getKeepPartial() {
        return keepPartial;
    }

    public boolean getAutoRetry() {
        return autoRetry;
    }

    // Returns the stored list reference, or null when setEntries was never called, so callers
    // should check for null before iterating.
    public List<DownloadEntry> getEntries() {
        return entries;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public boolean getWifiOnly() {
        return wifiOnly;
    }

    public String getDescription() {
        return description;
    }

    public boolean getVerifyChecksum() {
        return verifyChecksum;
    }

    public String getDestDir() {
        return destDir;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public int getAttempts() {
        return attempts;
    }

    public Activity getActivity() {
        return activity;
    }

    // Returns the application context captured by the constructor, not the context originally
    // passed in, unless appContext was reassigned directly.
    public Context getContext() {
        return appContext;
    }

    public SessionConfig getSessionConfig() {
        return sessionConfig;
    }

    public IDownloadFileUriProvider getUriProvider() {
        return uriProvider;
    }

    public int getPriority() {
        return priority;
    }

    public boolean getSilent() {
        return silent;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getFolder() {
        return folder;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public EnqueueType getEnqueueType() {
        return enqueueType;
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    public boolean getShowNotification() {
        return showNotification;
    }

    public String getTag() {
        return tag;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public boolean getQueueable() {
        return queueable;
    }

    public boolean getCacheEnabled() {
        return cacheEnabled;
    }

    public String getToken() {
        return token;
    }

    public String getFileName() {
        return fileName;
    }

    public int getMaxConnections() {
        return maxConnections;
    }

    public boolean getRetryOnError() {
        return retryOnError;
    }

    // Returns the live list that addListener guards. Code that iterates it while listeners may
    // still be added on another thread should synchronize on the returned list too.
    public List<DownloadEventListener> getListeners() {
        return listeners;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    public boolean getAllowBackground() {
        return allowBackground;
    }

    public boolean getAllowMobile() {
        return allowMobile;
    }

    public String getReferer() {
        return referer;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public String getTitle() {
        return title;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public DiskSpaceChecker getDownloadStrategy() {
        return downloadStrategy;
    }

    public FileSource getFileSource() {
        return fileSource;
    }

    public boolean getAutoOpen() {
        return autoOpen;
    }

    public boolean getOverwrite() {
        return overwrite;
    }

    public ProgressTracker getProgressTracker() {
        return progressTracker;
    }

    public boolean getVerifySsl() {
        return verifySsl;
    }

    public boolean getResumeSupported() {
        return resumeSupported;
    }

    public NetworkClient getNetworkClient() {
        return networkClient;
    }

    public IDownloadListener getCompleteListener() {
        return completeListener;
    }

    public boolean getNotifyProgress() {
        return notifyProgress;
    }

    public String getCookie() {
        return cookie;
    }

    public Storage getStorage() {
        return storage;
    }

    public IDownloadListener getListener() {
        return listener;
    }

    // Each setter writes one field and returns this, so calls chain in any order. A later call to
    // the same setter overwrites the earlier value.
    public DownloadRequest setTag(String str) {
        this.tag = str;
        return this;
    }

    public DownloadRequest setResumeSupported(boolean enable) {
        this.resumeSupported = enable;
        return this;
    }

    public DownloadRequest setVerifyChecksum(boolean verify) {
        this.verifyChecksum = verify;
        return this;
    }

    public DownloadRequest setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    public DownloadRequest setReferer(String referer) {
        this.referer = referer;
        return this;
    }

    // @NonNull is only an annotation hint; nothing here rejects a null path at run time.
    public DownloadRequest setDestDir(@NonNull String path) {
        this.destDir = path;
        return this;
    }

    public DownloadRequest setToken(String token) {
        this.token = token;
        return this;
    }

    // Returns void, unlike the other setters, so it cannot sit inside a chain and must be called
    // as a separate statement.
    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public DownloadRequest setShowNotification(boolean show) {
        this.showNotification = show;
        return this;
    }

    public DownloadRequest setUserAgent(String agent) {
        this.userAgent = agent;
        return this;
    }

    public DownloadRequest setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    public DownloadRequest setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public DownloadRequest setVerifySsl(boolean verify) {
        this.verifySsl = verify;
        return this;
    }

    public DownloadRequest setCookie(String cookie) {
        this.cookie = cookie;

        return this;
    }

    public DownloadRequest setNotifyProgress(boolean notify) {
        this.notifyProgress = notify;
        return this;
    }

    public DownloadRequest setRetryOnError(boolean retry) {
        this.retryOnError = retry;
        return this;
    }

    public DownloadRequest setDescription(String desc) {
        this.description = desc;
        return this;
    }

    public DownloadRequest setCacheEnabled(boolean cache) {
        this.cacheEnabled = cache;
        return this;
    }

    public DownloadRequest setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
        return this;
    }

    public DownloadRequest setAllowMobile(boolean allow) {
        this.allowMobile = allow;
        return this;
    }

    public DownloadRequest setKeepPartial(boolean keep) {
        this.keepPartial = keep;
        return this;
    }

    public DownloadRequest setDeleteOnFail(boolean delete) {
        this.deleteOnFail = delete;
        return this;
    }

    public DownloadRequest setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public DownloadRequest setFileName(String name) {
        this.fileName = name;
        return this;
    }

    public DownloadRequest setTitle(String title) {
        this.title = title;
        return this;
    }

    public DownloadRequest setAllowBackground(boolean allow) {
        this.allowBackground = allow;
        return this;
    }

    public DownloadRequest setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
        return this;
    }

    public DownloadRequest setEnabled(boolean enable) {
        this.enabled = enable;
        return this;
    }

    public DownloadRequest setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
        return this;
    }

    public DownloadRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest setThreadCount(int threadCount) {
        this.threadCount = threadCount;
        return this;
    }

    // Stores the reference without copying it, so pass a fresh list if the caller intends to keep
    // modifying its own.
    public DownloadRequest setEntries(List<DownloadEntry> entries) {
        this.entries = entries;
        return this;
    }

    public DownloadRequest setMaxConnections(int max) {
        this.maxConnections = max;
        return this;
    }

    public DownloadRequest setMaxRetries(int retries) {
        this.maxRetries = retries;
        return this;
    }

    public DownloadRequest setExcludedPaths(List<String> paths) {
        this.excludedPaths = paths;
        return this;
    }

    // Sets the single listener slot and replaces any earlier one. This slot is separate from the
    // list managed by addListener and from completeListener.
    public DownloadRequest setListener(IDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadRequest setTotalBytes(long bytes) {
        this.totalBytes = bytes;
        return this;
    }

    public DownloadRequest setEnqueueType(EnqueueType enqueueType) {
        this.enqueueType = enqueueType;
        return this;
    }

    public DownloadRequest setUriProvider(IDownloadFileUriProvider uriProvider) {
        this.uriProvider = uriProvider;
        return this;
    }

    public DownloadRequest setDownloadStrategy(DiskSpaceChecker strategy) {
        this.downloadStrategy = strategy;
        return this;
    }

    // Keeps the JSONObject reference, so later puts on it by the caller change what getExtraJson
    // returns.
    public DownloadRequest setExtraJson(JSONObject json) {
        this.extraJson = json;
        return this;
    }

    // Registers the listener once; null and already registered listeners are ignored.
    public DownloadRequest addListener(DownloadEventListener listener) {
        // Locks on the list so the contains check and the add happen as one step. Without the
        // lock, two threads could both see the listener as absent and add it twice. Duplicates are
        // judged by equals, through contains.
        synchronized (this.listeners) {
            if (listener != null && !this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
            // The return sits inside the synchronized block, so the lock is released as the method
            // returns. The same instance comes back for chaining whether or not anything was
            // added.
            return this;
        }
    }

}
