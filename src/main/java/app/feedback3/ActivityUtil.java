/*
 * Decides whether the activity's screen has a notch by running a chain of device-specific probes
 * and stopping at the first one that reports true. The last probe is the platform display cutout
 * taken from the root window insets. Every method first offers its call to PatchProxy, and returns
 * the patched result when isSupported is set. The reflective probes swallow their failures and
 * report false or 0, so a device without the probed class simply moves on to the next check.
 */
package app.feedback3;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

import app.prefs.DeviceUtils2;

public final class ActivityUtil {
    /**
     * PatchProxy.proxy consults this hook in every method below; a patch can set it to replace
     * their results.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // Vendor-specific notch checks first, then the platform display cutout
    public static boolean hasNotch(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 5728,
                new Class[]{Activity.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The property read yields 0 unless the device check and the reflection both succeed, so
        // only a stored value of 1 counts as a notch.
        boolean notch = getSystemPropertyInt("ro.miui.notch", activity) == 1;
        // Later probes run only while no earlier one has found a notch.
        if (!notch) {
            notch = hasHuaweiNotch(activity);
        }

        if (!notch) {
            notch = isOppoScreenHeteromorphism(activity);
        }

        if (!notch) {
            notch = isVivoScreenHeteromorphism(activity);
        }

        if (!notch) {
            notch = hasDisplayCutout(activity);
        }

        return notch;
    }

    private static boolean hasDisplayCutout(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 5729,
                new Class[]{Activity.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        View decorView = activity.getWindow().getDecorView();
        // getRootWindowInsets and getDisplayCutout exist only from API 28, so older releases
        // report false.
        if (decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = decorView.getRootWindowInsets();
            // Insets are null until the decor view is attached, so calling this too early in the
            // activity's life gives false.
            return insets != null && insets.getDisplayCutout() != null;
        } else {
            return false;
        }
    }

    private static int getSystemPropertyInt(String key, Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, activity}, null, changeQuickRedirect, true, 5730,
                new Class[]{String.class, Activity.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // On any other device the reflection is skipped and the result is 0, which means no notch.
        if (DeviceUtils2.isXiaomi()) {
            try {
                ClassLoader classLoader = activity.getClassLoader();
                // SystemProperties is not public API, so it is reached by name through the class
                // loader.
                Class systemPropertiesClazz = classLoader.loadClass("android.os.SystemProperties");
                Method getMethod = systemPropertiesClazz.getMethod("getInt", new Class[]{String.class, Integer.TYPE});
                // The default of 0 makes a missing property read as no notch; the class object is
                // passed as receiver because getInt is static.
                Integer value = (Integer) getMethod.invoke(systemPropertiesClazz, new Object[]{new String(key), new Integer(0)});
                return value.intValue();
            } catch (ClassNotFoundException classFindException) {
                classFindException.printStackTrace();
            } catch (NoSuchMethodException getMethodException) {
                getMethodException.printStackTrace();
            } catch (IllegalAccessException canAccessException) {
                canAccessException.printStackTrace();
            } catch (IllegalArgumentException argumentException) {
                argumentException.printStackTrace();
            } catch (Exception unexpectedException) {
                unexpectedException.printStackTrace();
            }
        }

        return 0;
    }

    private static boolean hasHuaweiNotch(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5731,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean hasNotch = false;
        try {
            // Any Throwable, including a missing class on other devices, leaves hasNotch false.
            Class notchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            hasNotch = (Boolean) notchSizeUtil.getMethod("hasNotchInScreen", null).invoke(notchSizeUtil, null);
        } catch (Throwable ignored) {
        }
        return hasNotch;
    }

    private static boolean isVivoScreenHeteromorphism(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5733,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean supported = false;
        try {
            Class ftFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            // A missing class or method, or a failing call, leaves supported false.
            supported = (Boolean) ftFeature.getMethod("isFeatureSupport", int.class).invoke(ftFeature, 32);
        } catch (Throwable ignored) {
        }
        return supported;
    }

    private static boolean isOppoScreenHeteromorphism(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5735,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // This is a plain PackageManager feature query, so it needs no reflection and no try
        // block.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
}
