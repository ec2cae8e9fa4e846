/*
 * Ad configuration built through the nested Builder: build() copies the builder's label, callback
 * triple and three Integer values into the final fields of a new AdvertiseConfig.
 */
package com.dradenor.parent.ads.advertise;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.Triple;

public final class AdvertiseConfig {
    public final Triple<String, Integer, Boolean> callback;
    /**
     * Builder has no setters for the three Integer values, so they stay null unless assigned
     * directly, and callers must null-check them before unboxing.
     */
    public final Integer maxShowCount;
    public final Integer intervalMillis;
    public final Integer priority;
    public final String label;
    public static ChangeQuickRedirect changeQuickRedirect;

    public AdvertiseConfig(Builder builder) {
        this.callback = builder.callback;
        this.maxShowCount = builder.maxShowCount;
        this.intervalMillis = builder.intervalMillis;
        this.priority = builder.priority;
        this.label = builder.label;
    }

    public static final class Builder {
        public Triple<String, Integer, Boolean> callback;
        public Integer maxShowCount;
        public Integer intervalMillis;
        public Integer priority;
        /**
         * The label defaults to empty rather than null, though setLabel can still set it to null.
         */
        public String label = "";
        public static ChangeQuickRedirect changeQuickRedirect;

        public final Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        /**
         * The ad position that the splash slot loads: the position (first), its order 1 (second),
         * enabled (third).
         */
        public final Builder setCallback(String codePos) {
            // Each call replaces the whole triple, and the second and third values are always 1
            // and true.
            this.callback = new Triple<>(codePos, 1, true);
            return this;
        }

        /**
         * Unless the proxy supplies its own result, each call returns a new instance, so the
         * builder can be reused.
         */
        public final AdvertiseConfig build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27623, new Class[0], AdvertiseConfig.class);
            if (proxy.isSupported) {
                return (AdvertiseConfig) proxy.result;
            }
            return new AdvertiseConfig(this);
        }
    }
}
