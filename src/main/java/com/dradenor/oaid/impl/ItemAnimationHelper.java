package com.dradenor.oaid.impl;

/**
 * Which way the OAID provider reads the id: with the flag on, the id is read on the worker and the
 * result handed on by a follow-up task; off, one task does the whole lookup.
 */
public final class ItemAnimationHelper {
    public static volatile boolean enabled;

    private ItemAnimationHelper() {
    }
}
