/*
 * Receives a changed height together with its orientation value.
 */
package com.homework.alrato.util;

public interface ScrollHeightListener {
    void onSizeChanged(int height, int orientation);
}
