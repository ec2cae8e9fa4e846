/*
 * Sends the user to a screen where this app's permissions can be changed. openPermissionSettings
 * picks a route from Build.MANUFACTURER: some vendors get an explicit security-app activity or
 * action, some get the first launcher activity of a vendor package via launchApp, and Xiaomi picks
 * an editor by the MIUI version that getMiuiVersion reads from a system property. When a vendor
 * route fails or the manufacturer is unlisted, openAppSettings opens the standard application
 * details screen for this package. Each public method and each vendor case first asks PatchProxy,
 * which can replace it.
 */
package com.dradenor.calrevan.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.utils.privacy.PackageManagerAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;

public final class PermissionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts the first launcher activity declared by package str and returns true only when
     * startActivity succeeds. A missing package (NameNotFoundException or a RuntimeException from
     * the lookup), a package with no launcher activity, or a failed start all return false.
     */
    public static boolean launchApp(Context context, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 16188, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = PackageManagerAdapter.getPackageInfo(context.getPackageManager(), str, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (RuntimeException e4) {
            e4.printStackTrace();
        }
        if (packageInfo != null) {
            Intent intent = new Intent(Intent.ACTION_MAIN, (Uri) null);
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setPackage(packageInfo.packageName);
            // Only the first match is used; setPackage limits the query to that package's LAUNCHER
            // activities, and the second Intent names that exact component.
            Iterator<ResolveInfo> iterator = context.getPackageManager().queryIntentActivities(intent, 0).iterator();
            if (iterator != null && iterator.hasNext()) {
                ResolveInfo next = iterator.next();
                if (next != null) {
                    String str2 = next.activityInfo.packageName;
                    String str3 = next.activityInfo.name;
                    Intent intent2 = new Intent(Intent.ACTION_MAIN);
                    intent2.addCategory("android.intent.category.LAUNCHER");
                    intent2.setComponent(new ComponentName(str2, str3));
                    try {
                        context.startActivity(intent2);
                        return true;
                    } catch (Exception e5) {
                        e5.printStackTrace();
                        return false;
                    }
                }
            }
        }
        return false;
    }

    public static String getMiuiVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16184, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        BufferedReader bufferedReader = null;
        try {
            // Runs the getprop tool and reads the first line of its output, for example V8 on a
            // device that sets this property; elsewhere the line may be empty or null, and any
            // failure returns null.
            bufferedReader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("getprop ro.miui.ui.version.name").getInputStream()), 1024);
            String readLine = bufferedReader.readLine();
            bufferedReader.close();
            return readLine;
        } catch (Exception e4) {
            e4.printStackTrace();
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the system application details screen for this app, identified by a package: URI built
     * from its package name; returns false if startActivity throws, for instance when no activity
     * accepts the Intent.
     */
    public static boolean openAppSettings(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16177, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e4) {
            e4.printStackTrace();
            return false;
        }
    }

    // Opens the manufacturer's permission screen, falling back to the app details settings.
    public static void openPermissionSettings(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16176, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            ((Boolean) proxy.result).booleanValue();
            return;
        }
        // The match is exact and case-sensitive, so the strings mirror each vendor's MANUFACTURER
        // value: samsung and vivo in lowercase, HUAWEI and OPPO in uppercase.
        String str = Build.MANUFACTURER;
        switch (str) {
            case "Coolpad":
                // Each vendor case has its own PatchProxy check; a supported result ends the
                // method with no fallback.
                if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16181, new Class[]{Context.class}, Boolean.TYPE).isSupported) {
                    return;
                }
                // launchApp returns false when the named package is absent or cannot be started,
                // and that is what triggers the app-details fallback.
                if (!launchApp(context, "com.yulong.android.security:remote")) {
                    openAppSettings(context);
                    return;
                }
                return;
            case "Xiaomi":
                if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16183, new Class[]{Context.class}, Boolean.TYPE).isSupported) {
                    return;
                }
                try {
                    // getMiuiVersion may return null; the equals calls are made on the constants,
                    // so null simply matches no version.
                    String miuiVersion = getMiuiVersion();
                    Intent intent = new Intent();
                    // V5 uses the standard details screen; V6/V7 and V8/V9 open different
                    // activities of the MIUI security center, each given this app's package name
                    // in extra_pkgname.
                    if ("V5".equals(miuiVersion)) {
                        Uri parse = Uri.parse("package:" + context.getApplicationInfo().packageName);
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(parse);
                        context.startActivity(intent);
                    } else if ("V6".equals(miuiVersion) || "V7".equals(miuiVersion)) {
                        intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                        intent.putExtra("extra_pkgname", context.getPackageName());
                        context.startActivity(intent);
                        return;
                    } else if ("V8".equals(miuiVersion) || "V9".equals(miuiVersion)) {
                        intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                        intent.putExtra("extra_pkgname", context.getPackageName());
                        context.startActivity(intent);
                        return;
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                // Reached for unrecognised or null versions and when starting an activity threw.
                openAppSettings(context);
                return;
            case "LG":
                if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16187, new Class[]{Context.class}, Boolean.TYPE).isSupported) {
                    return;
                }
                try {
                    // The Intent's action is set to this app's package name while the explicit
                    // component decides which activity opens; if that component is missing,
                    // startActivity throws and app details open instead.
                    Intent intent2 = new Intent(context.getPackageName());
                    intent2.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity"));
                    context.startActivity(intent2);
                    return;
                } catch (Exception e5) {
                    e5.printStackTrace();
                    openAppSettings(context);
                    return;
                }
            case "OPPO":
                if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16180, new Class[]{Context.class}, Boolean.TYPE).isSupported) {
                    return;
                }
                if (!launchApp(context, "com.coloros.safecenter")) {
                    openAppSettings(context);
                    return;
                }
                return;
            case "Sony":
                if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16186, new Class[]{Context.class}, Boolean.TYPE).isSupported) {
                    return;
                }
                try {
                    Intent intent4 = new Intent(context.getPackageName());
                    intent4.setComponent(new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity"));
                    context.startActivity(intent4);
                    return;
                } catch (Exception e7) {
                    e7.printStackTrace();
                    openAppSettings(context);
                    return;
                }
            case "vivo":
                if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16179, new Class[]{Context.class}, Boolean.TYPE).isSupported) {
                    return;
                }
                if (!launchApp(context, "com.bairenkeji.icaller")) {
                    openAppSettings(context);
                    return;
                }
                return;
            case "Meizu":
                if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16182, new Class[]{Context.class}, Boolean.TYPE).isSupported) {
                    return;
                }
                try {
                    // Meizu's security app is reached through its SHOW_APPSEC action rather than a
                    // component name, with this app named in the packageName extra; if nothing
                    // handles it, startActivity throws and the details screen opens.
                    Intent intent6 = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                    intent6.addCategory("android.intent.category.DEFAULT");
                    intent6.putExtra("packageName", context.getPackageName());
                    context.startActivity(intent6);
                    return;
                } catch (Exception e10) {
                    e10.printStackTrace();
                    openAppSettings(context);
                    return;
                }
            case "samsung":
                if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16185, new Class[]{Context.class}, Boolean.TYPE).isSupported) {
                    return;
                }
                // Samsung has no vendor-specific screen here and goes straight to app details.
                openAppSettings(context);
                return;
            case "HUAWEI":
                if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16178, new Class[]{Context.class}, Boolean.TYPE).isSupported) {
                    return;
                }
                try {
                    Intent intent7 = new Intent(context.getPackageName());
                    // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-Activity context.
                    intent7.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent7.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
                    context.startActivity(intent7);
                    return;
                } catch (Exception e11) {
                    e11.printStackTrace();
                    openAppSettings(context);
                    return;
                }
            default:
                // Unlisted manufacturers skip the PatchProxy check that the vendor cases make and
                // open app details directly.
                openAppSettings(context);
                return;
        }
    }
}
