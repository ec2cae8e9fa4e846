/*
 * Installs HookExceptionHandler as the process-wide default uncaught exception handler. Then, on
 * chosen Android versions and devices, it wraps the IActivityManager instance held by a platform
 * singleton in a java.lang.reflect.Proxy. The exception handler is set on every version; the
 * version and device checks only decide whether the proxy is installed. The proxy goes in by
 * reflection on hidden platform fields: the task reads the singleton and swaps its mInstance for a
 * proxy whose ServiceProxyHandler keeps the original object as its target.
 */
package app.startup4;

import android.app.ActivityManager;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.base.ActivityManagerProxy;
import com.dradenor.parent.base.HookExceptionHandler;
import com.dradenor.parent.utils.DeviceInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import task.SyncTask;

public final class ActivityManagerHookTask extends SyncTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ActivityManagerHookTask(String str) {
        super(str);
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28449, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HookExceptionHandler exceptionHandler = HookExceptionHandler.INSTANCE;
        if (!PatchProxy.proxy(new Object[0], exceptionHandler, HookExceptionHandler.changeQuickRedirect, false, 28097, new Class[0], Void.TYPE).isSupported) {
            // The previous default handler is stored in HookExceptionHandler.defaultHandler before
            // the swap, so it is kept rather than overwritten.
            HookExceptionHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
        }
        // This is a static patch entry for ActivityManagerProxy. If it reports support, the proxy
        // is never installed, although the exception handler above already has been.
        if (PatchProxy.proxy(new Object[0], null, ActivityManagerProxy.changeQuickRedirect, true, 28094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // For example, SDK 26, 27 or 28 skips this block and installs the hook. SDK 25 and SDK 24
        // each test the brand-model string against their own list. SDK 23 or 29 ends with
        // needsHook false and returns.
        if (sdkInt < Build.VERSION_CODES.O || sdkInt > Build.VERSION_CODES.P) {
            // Outside Android 8.0 to 9, only some devices on 7.0 and 7.1 get the hook.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, ActivityManagerProxy.changeQuickRedirect, true, 28095, new Class[0], Boolean.TYPE);
            boolean needsHook;
            // A supported patch result decides the answer for every version in this branch, before
            // either device list is checked.
            if (result.isSupported) {
                needsHook = (Boolean) result.result;
            } else if (sdkInt == Build.VERSION_CODES.N_MR1) {
                String deviceName = DeviceInfo.getBrandModel();
                // Matching uses case-sensitive substrings, and a null brand-model string never
                // gets the hook.
                needsHook = deviceName != null && (deviceName.contains("vivo X9") || deviceName.contains("X9Plus") || deviceName.contains("A83")
                        || deviceName.contains("Redmi 5A") || deviceName.contains("nubia") || deviceName.contains("MI"));
            } else if (sdkInt != Build.VERSION_CODES.N) {
                needsHook = false;
            } else {
                String deviceName = DeviceInfo.getBrandModel();
                needsHook = deviceName != null && (deviceName.contains("MEIZU") || deviceName.contains("EEBBK") || deviceName.contains("Redmi")
                        || deviceName.contains("ZTE") || deviceName.contains("HUAWEI"));
            }
            if (!needsHook) {
                return;
            }
        }
        try {
            // These hidden field names are only looked for on the chosen versions; a missing field is
            // logged and startup goes on.
            Field singletonField = sdkInt < Build.VERSION_CODES.O
                    ? Class.forName("android.app.ActivityManagerNative").getDeclaredField("gDefault")
                    : ActivityManager.class.getDeclaredField("IActivityManagerSingleton");
            singletonField.setAccessible(true);
            Object singleton = singletonField.get(null);
            if (singleton != null) {
                // getDeclaredField sees only fields declared by that exact class, so mInstance is
                // looked up on the singleton's superclass rather than on its runtime class.
                Class<?> superclass = singleton.getClass().getSuperclass();
                if (superclass != null) {
                    Field instanceField = superclass.getDeclaredField("mInstance");
                    instanceField.setAccessible(true);
                    Object activityManager = instanceField.get(singleton);
                    Class<?> activityManagerClass = Class.forName("android.app.IActivityManager");
                    Class<?>[] interfaces = {activityManagerClass};
                    ClassLoader classLoader = activityManagerClass.getClassLoader();
                    ActivityManagerProxy.ServiceProxyHandler proxyHandler = new ActivityManagerProxy.ServiceProxyHandler();
                    proxyHandler.target = activityManager;
                    // After this set, any caller that reads the singleton's mInstance gets the
                    // proxy instead of the original object.
                    instanceField.set(singleton, Proxy.newProxyInstance(classLoader, interfaces, proxyHandler));
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException | ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
