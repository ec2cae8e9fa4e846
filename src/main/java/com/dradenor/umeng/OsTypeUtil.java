/*
 * Classifies the device's system as one of the OsType values and caches the answer in a static
 * field for the life of the process. Detection first reads system properties through a getprop
 * subprocess: a non-empty MIUI version name wins, then either EMUI property. Otherwise the
 * manufacturer string from Build is matched by substring. UmengPushUtil uses the result to pick
 * which vendor push channel to register.
 */
package com.dradenor.umeng;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class OsTypeUtil {
    public static enum OsType {
        OTHER, MIUI, EMUI, OPPO, VIVO, SAMSUNG, LENOVO, MEIZU
    }

    /**
     * Cached result: null until the first getOsType call, then never reset.
     */
    private static OsType mOsType;
    private static final String MEIZU = "meizu";
    private static final String SAMSUNG = "samsung";
    private static final String LENOVO = "lenovo";

    private static final String VIVO = "vivo";

    private static final String OPPO = "oppo";

    private static final String EMUI_LEVEL = "ro.build.hw_emui_api_level";

    private static final String EMUI_NAME = "ro.build.version.emui";

    private static final String MIUI_NAME = "ro.miui.ui.version.name";


    public static OsType getOsType() {
        if (mOsType == null) {
            // Property checks run before the manufacturer check, so a device reporting a MIUI name
            // is MIUI whatever Build.MANUFACTURER says.
            if (!TextUtils.isEmpty(OsTypeUtil.getSystemProperty(MIUI_NAME))) {
                mOsType = OsType.MIUI;
            } else if (!TextUtils.isEmpty(OsTypeUtil.getSystemProperty(EMUI_NAME)) || !TextUtils.isEmpty(OsTypeUtil.getSystemProperty(EMUI_LEVEL))) {
                mOsType = OsType.EMUI;
            } else {
                String manufacturer = Build.MANUFACTURER;
                if (!TextUtils.isEmpty(manufacturer)) {
                    // Matching is a case-insensitive substring test in this fixed order, and the
                    // first hit wins; for example a manufacturer of "OPPO" lowercases to "oppo"
                    // and maps to OPPO.
                    if (manufacturer.toLowerCase().contains(OPPO)) {
                        mOsType = OsType.OPPO;
                    } else if (manufacturer.toLowerCase().contains(VIVO)) {
                        mOsType = OsType.VIVO;
                    } else if (manufacturer.toLowerCase().contains(SAMSUNG)) {
                        mOsType = OsType.SAMSUNG;
                    } else if (manufacturer.toLowerCase().contains(LENOVO)) {
                        mOsType = OsType.LENOVO;
                    } else if (manufacturer.toLowerCase().contains(MEIZU)) {
                        mOsType = OsType.MEIZU;
                    } else {
                        mOsType = OsType.OTHER;
                    }
                } else {
                    // A null or empty manufacturer still sets OTHER, so the cache is filled on
                    // every path.
                    mOsType = OsType.OTHER;
                }
            }
        }
        return mOsType;
    }

    /**
     * Runs the getprop command and returns the first line of its output, or null when starting the
     * process or reading throws IOException. readLine also yields null if the command printed
     * nothing.
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            // This close covers the case where readLine throws before the explicit close; an
            // IOException while closing is ignored.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }
}
