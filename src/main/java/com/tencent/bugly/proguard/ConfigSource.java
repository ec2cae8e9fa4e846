/*
 * Origin reported by a config load; only FROM_SERVICE makes the loader check the response code.
 */
package com.tencent.bugly.proguard;

public enum ConfigSource {
    FROM_LOCAL,
    FROM_SERVICE
}
