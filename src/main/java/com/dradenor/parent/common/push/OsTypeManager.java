package com.dradenor.parent.common.push;

import app.util.RomDetector;

/**
 * Tells which system build the device runs, from its system properties.
 */
public final class OsTypeManager {

    private OsTypeManager() {
    }

    /** True on MIUI whose UI version is V6. */
    public static boolean isMiUIV6() {
        return "V6".equals(RomDetector.getSystemProperty("ro.miui.ui.version.name"));
    }
}
