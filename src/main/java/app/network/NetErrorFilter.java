/*
 * Keeps a lazily created shared filter. It holds a thread-safe list of error names to ignore,
 * seeded with one SSL record error, and a concurrent map of counts per error.
 */
package app.network;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

/**
 * 网络错误过滤器
 */
public final class NetErrorFilter {

    public static final Logger logger = Logger.getLogger(NetErrorFilter.class.getName());
    public final CopyOnWriteArrayList<String> ignoredErrors = new CopyOnWriteArrayList<>();
    public final ConcurrentHashMap<String, Integer> errorCounts = new ConcurrentHashMap<>();

    /**
     * 预置默认的错误码
     */
    public NetErrorFilter() {
        ignoredErrors.add("ERR_SSL_BAD_RECORD_MAC_ALERT");
    }

    /**
     * 单例持有类
     */
    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first touched; JVM class initialization makes that happen
         * once.
         */
        public static final NetErrorFilter instance = new NetErrorFilter();
    }
}
