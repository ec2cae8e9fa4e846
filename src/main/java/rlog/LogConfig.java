package rlog;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Immutable snapshot of the builder's fields; values are copied as-is, with no null checks.
 */
public final class LogConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Android上下文
    public final Context context;
    public final String appKey;
    public final String appVersion;
    public final String deviceId;

    /**
     * Builder Class
     */
    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Context context;
        public String appKey;
        public String appVersion;
        public String deviceId;
    }

    public LogConfig(Builder builder) {
        this.context = builder.context;
        this.appKey = builder.appKey;
        this.appVersion = builder.appVersion;
        this.deviceId = builder.deviceId;
    }
}
