/*
 * Detects the device ROM family once and caches it. getRomType probes system properties through a
 * getprop subprocess, then falls back to the build manufacturer. It stores the result in romType,
 * which serves every later call. isMiui is a shortcut over that cached value, and each public
 * method first lets an installed patch replace its result.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * ROM 类型检测工具
 */
public final class RomDetector {

    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * ROM 类型
     */
    public enum RomType {
        OTHER,
        MIUI,
        EMUI,
        OPPO,
        VIVO,
        SAMSUNG,
        LENOVO,
        MEIZU;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
    
    /**
     * Null until the first unpatched getRomType call; once set it is never recomputed.
     */
    public static RomType romType;
    
    /**
     * 获取当前设备的 ROM 类型
     */
    public static RomType getRomType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17359, new Class[0], RomType.class);
        if (proxyResult.isSupported) {
            return (RomType) proxyResult.result;
        }
        if (romType == null) {
            // Property checks come before the manufacturer, so a device reporting a MIUI version
            // name is MIUI whatever its manufacturer. TextUtils.isEmpty treats both null (a failed
            // read) and an empty line as absent.
            if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
                romType = RomType.MIUI;
            } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui")) || !TextUtils.isEmpty(getSystemProperty("ro.build.hw_emui_api_level"))) {
                romType = RomType.EMUI;
            } else {
                String manufacturer = Build.MANUFACTURER;
                if (!TextUtils.isEmpty(manufacturer)) {
                    // Matching is by lowercase substring, tested in this order, so the first brand
                    // contained in the manufacturer name wins.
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
                    // A null or empty manufacturer also ends as OTHER.
                    romType = RomType.OTHER;
                }
            }
        }
        return romType;
    }
    
    /**
     * 获取系统属性
     */
    public static String getSystemProperty(String propKey) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{propKey}, null, changeQuickRedirect, true, 17360, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        BufferedReader bufferedReader = null;
        try {
            // Only the first output line is read and returned; with no output readLine gives null.
            Process process = Runtime.getRuntime().exec("getprop ".concat(propKey));
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String result = bufferedReader.readLine();
            bufferedReader.close();
            return result;
        } catch (IOException e) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                }
            }
            return null;
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e3) {
                }
            }
            // Only unchecked throwables can reach here, because the try body's one checked type is
            // caught above, so this rethrow needs no throws clause.
            throw th;
        }
    }
    
    /**
     * 是否为 MIUI 系统
     */
    public static boolean isMiui() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17361, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Triggers detection on first use, like any getRomType call.
        return RomType.MIUI.equals(getRomType());
    }
}
