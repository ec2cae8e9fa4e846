package com.dradenor.parent.common.push;

import app.util.RomDetector;

/**
 * Tells which system build the device runs, from its system properties.
 */
public final class OsTypeManager {

    /** Read once: the property does not change while the app runs. */
    private static Boolean miuiV6;

    private OsTypeManager() {
    }

    /** True on MIUI whose UI version is V6. */
    public static boolean isMiUIV6() {
        if (miuiV6 == null) {
            miuiV6 = "V6".equals(RomDetector.getSystemProperty("ro.miui.ui.version.name"));
        }
        return miuiV6;
    }
}
