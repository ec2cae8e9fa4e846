/*
 * Two-outcome callback: success() with no data, or onError with an int and a String.
 */
package com.homework.fastad.util;

public interface InitCallback {
    void onError(int i, String str);

    void success();
}
