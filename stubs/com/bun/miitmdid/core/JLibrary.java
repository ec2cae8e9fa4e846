package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA OAID SDK's library loader (not served). The SDK's native library is not
 * here, so the entry loads nothing; the identifier service then answers "device not supported"
 * (see MdidSdkHelper).
 */
public final class JLibrary {

    private JLibrary() {
    }

    public static void InitEntry(Context context) {
    }
}
