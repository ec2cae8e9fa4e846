package app.ads2;

import android.app.Activity;

import java.util.List;

/**
 * 广告配置，由 {@link Builder} 构建。
 */
public final class AdConfig {

    public final Integer minIntervalMs;

    public final Integer maxIntervalMs;

    public final Integer loadLimit;

    public final long sessionTimeoutMs;

    public final long adTimeoutMs;

    public final int maxRetryCount;

    public final zx.o<String, Integer, Boolean> predicate;

    public final String placeholderText;

    public final List<Class<? extends Activity>> excludedActivities;

    public AdConfig(Builder builder) {
        this.minIntervalMs = builder.minIntervalMs;
        this.maxIntervalMs = builder.maxIntervalMs;
        this.loadLimit = builder.loadLimit;
        this.sessionTimeoutMs = builder.sessionTimeoutMs;
        this.adTimeoutMs = builder.adTimeoutMs;
        this.maxRetryCount = builder.maxRetryCount;
        this.predicate = builder.predicate;
        this.placeholderText = builder.placeholderText;
        // This raw cast only adjusts the generic type and keeps the builder's list reference; the
        // value may be null if it was never set.
        this.excludedActivities = (List<Class<? extends Activity>>) (List) builder.excludedActivities;
    }

    // ==================== Builder ====================

    public static final class Builder {

        /**
         * The interval and limit fields are boxed Integers that stay null unless set, so readers
         * must handle null.
         */
        public Integer minIntervalMs;
        public Integer maxIntervalMs;
        public Integer loadLimit;
        /**
         * The session timeout defaults to 30 minutes, 30 * 60 * 1000 = 1,800,000 ms.
         */
        public long sessionTimeoutMs = 30 * 60 * 1000L;
        public long adTimeoutMs = 3500;
        public int maxRetryCount = 108;
        public zx.o<String, Integer, Boolean> predicate;
        public String placeholderText = "";
        public List<? extends Class<? extends Activity>> excludedActivities;

        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
