/*
 * Static holding area for network settings shared across the package: app channel and version, a
 * scheduler holder, application and config references, listener and observer collections, and a
 * one-shot map of pending headers. The header map is handed out once through takePendingHeaders,
 * and listeners are read under the class lock through getListeners.
 */
package app.network;

import com.dradenor.parent.base.ProxyApplication;
import com.dradenor.parent.utils.PatchRedirectHolder;
import app.binder.Logger2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ScheduledExecutorService;

public final class NetworkConfig {

    public static String appChannel;
    public static String appVersion;
    public static final SchedulerHolder appInfo = new SchedulerHolder();
    public static ProxyApplication application = null;
    public static PatchRedirectHolder config = null;
    public static final String defaultHost = "www.service.example";
    public static volatile HashMap pendingHeaders = new HashMap();
    public static final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArraySet<Object> observers = new CopyOnWriteArraySet<>();
    public static final Logger2 lock = new Logger2();

    // 取出后置空，之后再取得到 null
    public static synchronized Map<String, String> takePendingHeaders() {
        // Reading and nulling happen under the class lock, so only one caller gets the map: the
        // first call returns it and the second returns null.
        HashMap map = pendingHeaders;
        pendingHeaders = null;
        return map;
    }

    public static synchronized CopyOnWriteArrayList<Object> getListeners() {
        return listeners;
    }

    /** The scheduler that the Cronet side runs its deferred work on; CronetEngineHolder sets it once the engine is built. */
    public static final class SchedulerHolder {
        public volatile ScheduledExecutorService scheduler;
    }

    public static synchronized void reset() {
    }
}
