/*
 * Declares a contract for keyed get and put, flag tests, a count and a readiness check.
 */
package com.dradenor.parent.base;

public interface GalleryClickTask {
    Object get(String key);

    void put(String key, Object value);

    boolean isFlagSet(int flag);

    Integer getCount();

    boolean isReady();
}
