package app.ads2;

import android.app.Activity;

import java.util.List;

import kotlin.Triple;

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

    public final Triple<String, Integer, Boolean> predicate;

    public final String placeholderText;

    public final List<Class<? extends Activity>> excludedActivities;

    public final Integer adWidth;

    public final Integer headerImageRes;

    public final Integer tipsBackground;

    public AdConfig(Builder builder) {
        this.minIntervalMs = builder.minIntervalMs;
        this.maxIntervalMs = builder.maxIntervalMs;
        this.loadLimit = builder.loadLimit;
        this.sessionTimeoutMs = builder.sessionTimeoutMs;
        this.adTimeoutMs = builder.adTimeoutMs;
        this.maxRetryCount = builder.maxRetryCount;
        this.predicate = builder.predicate;
        this.placeholderText = builder.placeholderText;
        this.adWidth = builder.adWidth;
        this.headerImageRes = builder.headerImageRes;
        this.tipsBackground = builder.tipsBackground;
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
        public Triple<String, Integer, Boolean> predicate;
        public String placeholderText = "";
        public List<? extends Class<? extends Activity>> excludedActivities;
        public Integer adWidth;
        public Integer headerImageRes;
        public Integer tipsBackground;

        /** The time in the background after which a return shows the resume splash. */
        public Builder setIntervalMs(long intervalMs) {
            this.sessionTimeoutMs = intervalMs;
            return this;
        }

        /** The image at the head of the resume splash. */
        public Builder setIconResId(int iconResId) {
            this.headerImageRes = iconResId;
            return this;
        }

        /** The ad's width in dp. */
        public Builder setWidthDp(int widthDp) {
            this.adWidth = widthDp;
            return this;
        }

        /** The ad's height in dp (the screen less the bottom margin). */
        public Builder setHeightDp(int heightDp) {
            this.maxIntervalMs = heightDp;
            return this;
        }

        /** The bottom margin in dp under the ad. */
        public Builder setMarginDp(int marginDp) {
            this.minIntervalMs = marginDp;
            return this;
        }

        /** Pages on whose return no resume splash is shown. */
        public Builder setExcludedActivities(List<? extends Class<? extends Activity>> excludedActivities) {
            this.excludedActivities = excludedActivities;
            return this;
        }

        /** The module name that the ad request carries as its label. */
        public Builder setModuleName(String moduleName) {
            this.placeholderText = moduleName;
            return this;
        }

        public Builder setAdTimeoutMs(long adTimeoutMs) {
            this.adTimeoutMs = adTimeoutMs;
            return this;
        }

        /**
         * The ad position of the resume splash: the slot loads it (first), in order 1 (second),
         * enabled (third), as AdvertiseConfig's callback carries it.
         */
        public Builder setPlaceholder(String codePos) {
            this.predicate = new Triple<>(codePos, 1, true);
            return this;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
