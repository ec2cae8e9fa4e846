/*
 * Holds process-wide hooks for the networking layer: a log observer interface, a global settings
 * holder, and a singleton registry of observers that may edit a UrlRequest.Builder before a
 * request is built for an HttpURLConnection. Callers register observers with addObserver, and
 * request-building code calls notifyBeforeRequestCreate so each registered observer runs in turn.
 * The GlobalSetting implementation is injected through setGlobalSettings. Each registry method
 * except getInstance first calls Robust's PatchProxy and returns early when it reports
 * isSupported.
 */
package com.dradenor.org.chromium.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.HttpURLConnection;
import java.util.concurrent.CopyOnWriteArrayList;

public class CronetSetting {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static interface LogObserver {
        /**
         * 日志回调接口
         * @param level 日志级别
         * @param targetFileName 日志输出来源
         * @param log 日志内容
         */
        void onLog(int level, String targetFileName, String log);
    }

    public static interface HttpURLConnectionObserver {
        /**
         * 在创建请求之前触发，可修改 UrlRequest.Builder
         */
        void onBeforeRequestCreate(HttpURLConnection conn, UrlRequest.Builder builder);
    }

    public static class HttpURLConnectionObserverMgr {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final static HttpURLConnectionObserverMgr sInstance = new HttpURLConnectionObserverMgr();
        /**
         * A copy-on-write list lets notifyBeforeRequestCreate iterate over a snapshot while other
         * threads add or remove observers, with no ConcurrentModificationException.
         */
        private final CopyOnWriteArrayList<HttpURLConnectionObserver> mObList = new CopyOnWriteArrayList<>();

        private HttpURLConnectionObserverMgr() {
        }

        public void addObserver(HttpURLConnectionObserver ob) {
            if (PatchProxy.proxy(new Object[]{ob}, this, changeQuickRedirect, false, 19039,
                    new Class[]{HttpURLConnectionObserver.class}, void.class).isSupported) {
                return;
            }
            // Duplicates are skipped, so an observer registered twice is still notified once per
            // request.
            if (mObList.contains(ob)) {
                return;
            }
            mObList.add(ob);
        }

        public void removeObserver(HttpURLConnectionObserver ob) {
            if (PatchProxy.proxy(new Object[]{ob}, this, changeQuickRedirect, false, 19041,
                    new Class[]{HttpURLConnectionObserver.class}, void.class).isSupported) {
                return;
            }
            mObList.remove(ob);
        }

        public void notifyBeforeRequestCreate(HttpURLConnection conn, UrlRequest.Builder b) {
            if (PatchProxy.proxy(new Object[]{conn, b}, this, changeQuickRedirect, false, 19042,
                    new Class[]{HttpURLConnection.class, UrlRequest.Builder.class}, void.class).isSupported) {
                return;
            }
            // Observers run in registration order on the caller's thread and all change the same
            // builder, so a later observer sees and can override earlier changes.
            for (HttpURLConnectionObserver ob: mObList) {
                ob.onBeforeRequestCreate(conn, b);
            }
        }

        public int observerSize() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19040,
                    new Class[0], int.class);
            if (result.isSupported) {
                // When PatchProxy handles the call, its boxed result is returned instead of the
                // list size.
                return (Integer) result.result;
            }
            return mObList.size();
        }

        public static HttpURLConnectionObserverMgr getInstance() {
            return sInstance;
        }
    }

    public static interface GlobalSetting {
        void addObserver(LogObserver ob);
        void removeObserver(LogObserver ob);

        /**
         * 添加遇到 Date Invalid 异常时需要忽略的 host
         * @param host 具体 host
         */
        void addHostToIgnoreDateInvalid(String host);
    }

    /**
     * Stays null until setGlobalSettings is called, so getGlobalSettings can return null.
     */
    private static GlobalSetting sGlobalSettings;

    public static GlobalSetting getGlobalSettings() {
        return sGlobalSettings;
    }

    public static void setGlobalSettings(GlobalSetting setting) {
        sGlobalSettings = setting;
    }
}
