/*
 * Callback that delivers a single token string through onResult.
 */
package com.homework.alrato.util;

public interface TokenCallback {
    void onResult(String token);
}
