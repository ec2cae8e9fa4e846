/*
 * Mutable list of named byte-array entries, each starting empty-named with null data.
 */
package com.tencent.bugly.proguard;

import java.util.ArrayList;

public final class EntryList {
    public final ArrayList<Entry> entries = new ArrayList<>();

    public static final class Entry {
        public String name = "";
        public byte[] data = null;
    }
}
