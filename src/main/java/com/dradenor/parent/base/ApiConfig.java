/*
 * Builds request endpoints and common headers from a static, mutable environment choice.
 * getBaseUrl takes the current environment's host and adjusts its scheme from the HTTPS
 * preference, resolveUrl prefixes relative paths with that base, and getCommonHeaders builds a
 * fresh map of app and device identification on each call.
 */
package com.dradenor.parent.base;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import app.prefs.PreferenceHelper;
import com.dradenor.lib.LibPreference;
import com.dradenor.parent.utils.Bitness;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class ApiConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Selectable backends; toString brackets the constant equal to the current environment, e.g.
     * "[ONLINE]" while ONLINE is active and plain "SHIP" otherwise.
     */
    public enum Environment2 {
        ONLINE("https://api.example"),
        SHIP("https://api-test.example"),
        TEMP("https://api.example");

        public String host;

        Environment2(String host) {
            this.host = host;
        }

        @Override
        public final String toString() {
            if(this == environment) {
                return "[" + name() + "]";
            }
            return name();
        }
    }

    /**
     * Read by getBaseUrl and Environment2.toString on every call, so reassigning it switches the
     * host that later calls return.
     */
    public static Environment2 environment = Environment2.ONLINE;

    public static Map<String,String> getCommonHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("appId", "parent");
        headers.put("androidVersion", Build.VERSION.RELEASE);
        Bitness bitness = Bitness.INSTANCE;
        // "1" when the device supports arm64
        boolean is64Bit = Arrays.binarySearch(Build.SUPPORTED_64_BIT_ABIS, "arm64-v8a") != -1;
        headers.put("abis", is64Bit ? "1" : "0");
        // appBit comes from Bitness.getBitness(), while abis above reflects the device's 64-bit
        // ABI list.
        headers.put("appBit", bitness.getBitness());
        return headers;
    }

    public static String getBaseUrl() {
        if (PreferenceHelper.getBoolean(LibPreference.HTTPS)) {
            if (environment == Environment2.ONLINE) {
                return environment.host;
            } else {
                return environment.host.replace("http://", "https://");
            }
        } else {
            return environment.host.replace("https://", "http://");
        }
    }

    public static String resolveUrl(String url) {
        if (url.startsWith("http") || url.startsWith("zyb:") || url.startsWith("app:")) {
            return url;
        }

        return getBaseUrl() + url;
    }

}
