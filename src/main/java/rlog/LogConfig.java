/*
 * Holds logging settings (context, app key and version, device id, process name, app id) copied
 * field by field from a Builder. The Builder's fields are public and are set directly or through
 * appId(). build() takes a snapshot, so later changes to the builder do not reach a LogConfig
 * already built.
 */
package rlog;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public final class LogConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Android上下文
    public final Context context;
    public final String appKey;
    public final String appVersion;
    public final String deviceId;
    public final String processName;
    public final String appId;

    /**
     * Builder Class
     */
    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Context context;
        public String appKey;
        public String appVersion;
        public String deviceId;
        public String processName;
        public String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public LogConfig build() {
            return new LogConfig(this);
        }

        /**
         * The process the logs are written for: the given name, or the package name when it is
         * empty.
         */
        public static String resolveProcessName(Context context, String processName) {
            // Example: a null or empty processName with a context whose package is com.x.app gives
            // com.x.app. Any other string is returned unchanged.
            return processName == null || processName.isEmpty() ? context.getPackageName() : processName;
        }
    }

    public LogConfig(Builder builder) {
        this.context = builder.context;
        this.appKey = builder.appKey;
        this.appVersion = builder.appVersion;
        this.deviceId = builder.deviceId;
        this.processName = builder.processName;
        this.appId = builder.appId;
    }
}
