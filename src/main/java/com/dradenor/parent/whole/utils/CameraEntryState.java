package com.dradenor.parent.whole.utils;

/**
 * How the search camera was last opened from a result page (1: taken again from the whole-page result).
 */
public final class CameraEntryState {
    public static int entryType;

    private CameraEntryState() {
    }
}
