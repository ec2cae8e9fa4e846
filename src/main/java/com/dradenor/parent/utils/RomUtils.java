/*
 * Detects the device's vendor ROM type once and caches it in a volatile static field. getRomType
 * first checks system properties through getSystemProperty, which runs the getprop command and
 * reads one line of its output. It then falls back to substrings of Build.MANUFACTURER. The first
 * match wins, and anything unmatched becomes OTHER.
 */
package com.dradenor.parent.utils;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class RomUtils {

    /**
     * Null until the first getRomType call. Volatile, so a value written by one thread is visible
     * to others; two concurrent first calls may both run detection.
     */
    public static volatile RomUtils.RomType romType;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static RomUtils.RomType getRomType() {
        PatchProxyResult patchResult=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,30156, new Class[0], RomType.class);
        if(patchResult.isSupported){
            return(RomType)patchResult.result;
        }
        // Detection runs only while the cache is null, so later calls return at once without
        // starting processes.
        if (romType == null) {
            String miuiVersion = getSystemProperty("ro.miui.ui.version.name");
            // Properties are checked before the manufacturer string, so a device that sets one of
            // them is classified by it whatever its manufacturer reports.
            if (!TextUtils.isEmpty(miuiVersion)) {
                romType = RomType.MIUI;
            } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))
                    || !TextUtils.isEmpty(getSystemProperty("ro.build.hw_emui_api_level"))) {
                romType = RomType.EMUI;
            } else {
                String manufacturer = Build.MANUFACTURER;
                // Manufacturer matching is lowercase substring matching in a fixed order. An empty
                // manufacturer, or one matching none of the substrings, gives OTHER.
                if (!TextUtils.isEmpty(manufacturer)) {
                    if (manufacturer.toLowerCase().contains("oppo")) {
                        romType = RomType.OPPO;
                    } else if (manufacturer.toLowerCase().contains("vivo")) {
                        romType = RomType.VIVO;
                    } else if (manufacturer.toLowerCase().contains("samsung")) {
                        romType = RomType.SAMSUNG;
                    } else if (manufacturer.toLowerCase().contains("lenovo")) {
                        romType = RomType.LENOVO;
                    } else if (manufacturer.toLowerCase().contains("meizu")) {
                        romType = RomType.MEIZU;
                    } else {
                        romType = RomType.OTHER;
                    }
                } else {
                    romType = RomType.OTHER;
                }
            }
        }
        return romType;
    }

    public static String getSystemProperty(String propName) {
        PatchProxyResult patchResult=PatchProxy.proxy(new Object[]{propName},null,changeQuickRedirect,true,30157, new Class[]{String.class}, String.class);
        if(patchResult.isSupported){
            return(String)patchResult.result;
        }
        String line = "";
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // readLine returns null when getprop prints nothing, so the result can be null as well
            // as empty. getRomType's TextUtils.isEmpty checks treat both the same.
            line = input.readLine();
            // Closing here and again in finally is harmless, because a second close on a
            // BufferedReader does nothing.
            input.close();
        } catch (IOException ex) {
            // An IOException from exec or from reading yields null, which getRomType treats as an
            // unset property.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }

    public enum RomType {
        /**
         * OTHER is the fallback when no property and no manufacturer substring matches.
         */
        OTHER, MIUI, EMUI, OPPO, VIVO, SAMSUNG, LENOVO, MEIZU;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
