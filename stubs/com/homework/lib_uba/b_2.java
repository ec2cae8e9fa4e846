/*
 * Stands in for the start call of the maker's user-behaviour (UBA) statistics library (shrunk
 * name). Recording and uploading behaviour is not part of this build, so starting it keeps the
 * options it was given and records nothing.
 */
package com.homework.lib_uba;

import com.homework.lib_uba.c.a_2;

public final class b_2 {
    /** The options of the last start; null before the library is started. */
    public static volatile a_2 options;

    private b_2() {
    }

    public static void a(a_2 options) {
        b_2.options = options;
    }
}
