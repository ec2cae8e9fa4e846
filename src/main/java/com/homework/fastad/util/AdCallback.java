/*
 * Callback with a single no-argument completion hook that returns nothing.
 */
package com.homework.fastad.util;

public interface AdCallback {
    void onDone();
}
