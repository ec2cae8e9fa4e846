// Stand-in for RequestFinishedInfo of the app's fork of Chromium's Cronet network stack
// (com.dradenor.org.chromium.net, not served): what a finished request reports to its listener (its URL,
// annotations, timing metrics, response info and the exception it ended with), as app.network reads it.
// No Cronet engine runs here (see CronetEngine), so nothing makes one.
package com.dradenor.org.chromium.net;

import java.util.Collection;
import java.util.Date;
import java.util.concurrent.Executor;

public abstract class RequestFinishedInfo {

    /** Told of each finished request, on the executor it was made with. */
    public abstract static class Listener {
        private final Executor executor;

        public Listener(Executor executor) {
            if (executor == null) {
                throw new IllegalStateException("Executor must not be null");
            }
            this.executor = executor;
        }

        public abstract void onRequestFinished(RequestFinishedInfo requestInfo);

        public Executor getExecutor() {
            return executor;
        }
    }

    /** The times (null where a step did not happen) and byte counts of one request. */
    public abstract static class Metrics {
        public abstract Date getRequestStart();

        public abstract Date getDnsStart();

        public abstract Date getDnsEnd();

        public abstract Date getConnectStart();

        public abstract Date getConnectEnd();

        public abstract Date getSslStart();

        public abstract Date getSslEnd();

        public abstract Date getSendingStart();

        public abstract Date getSendingEnd();

        public abstract Date getResponseStart();

        public abstract Date getRequestEnd();

        public abstract boolean getSocketReused();

        public abstract Long getTotalTimeMs();

        public abstract Long getSentByteCount();

        public abstract Long getReceivedByteCount();

        /** The address the request's connection went to. */
        public abstract String getRemoteIp();

        /** The address family of that connection. */
        public abstract int getAddrFamily();

        /** The resolved addresses; the fork may put "@source@" in front of them. */
        public abstract String getResolvedIps();
    }

    public abstract String getUrl();

    public abstract Collection<Object> getAnnotations();

    public abstract Metrics getMetrics();

    public abstract UrlResponseInfo getResponseInfo();

    /** The exception the request failed with, or null. */
    public abstract CronetException getException();
}
