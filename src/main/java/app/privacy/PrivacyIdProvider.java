/*
 * Returns the device's Android ID, preferring a copy stored in private SharedPreferences and
 * reading Settings.Secure only when no stored copy is found. A marker file in the no-backup files
 * directory records that the copy was written, and the preferences are consulted only when that
 * file exists. A freshly read ID is stored, and the marker created, only from the main process, so
 * other processes read Settings on every call. Each sub-step, including locating the marker and
 * detecting the process, can be taken over by a PatchProxy patch.
 */
package app.privacy;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

public final class PrivacyIdProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        TimeUnit.MILLISECONDS.toNanos(50L);
    }

    public static String getAndroidId(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32979,
                new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        PatchProxyResult result1 = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32980,
                new Class[]{Context.class}, String.class);
        if (result1.isSupported) {
            return (String) result1.result;
        }
        // Marker file that records the id has already been stored in the preferences
        File markerFile;
        PatchProxyResult fileResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32981,
                new Class[]{Context.class}, File.class);
        if (fileResult.isSupported) {
            markerFile = (File) fileResult.result;
        } else {
            try {
                // A missing or non-directory result, or a runtime error, leaves markerFile null,
                // which disables both reading and writing the stored copy.
                File noBackupFilesDir = context.getNoBackupFilesDir();
                if (noBackupFilesDir != null && noBackupFilesDir.isDirectory()) {
                    markerFile = new File(noBackupFilesDir, "zybPrivacy_328ea2f1ebd623bf.initialized");
                } else {
                    markerFile = null;
                }
            } catch (RuntimeException e) {
                markerFile = null;
            }
        }
        SharedPreferences preferences = null;
        String androidId = "";
        // Reading the stored ID requires the marker file to exist. Any runtime error while
        // checking it or reading the preferences falls back to an empty ID.
        if (markerFile != null) {
            try {
                if (markerFile.isFile()) {
                    // Keeps the preferences object so the write below can reuse it instead of
                    // opening it again.
                    preferences = PrivacyGuard.getPreferences(context);
                    androidId = preferences.getString("328ea2f1ebd623bf", "");
                }
            } catch (RuntimeException e) {
                androidId = "";
            }
        }
        // An empty stored value, including a stored empty string, triggers a fresh read.
        if (androidId.isEmpty()) {
            PatchProxyResult idResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32982,
                    new Class[]{Context.class}, String.class);
            if (idResult.isSupported) {
                androidId = (String) idResult.result;
            } else {
                try {
                    androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                    // Settings can return null or throw, and both cases become an empty string.
                    if (androidId == null) {
                        androidId = "";
                    }
                } catch (Exception e) {
                    androidId = "";
                }
            }
            // When no ID can be read, returns "" without writing anything.
            if (androidId.isEmpty()) {
                return "";
            }
            // Without a marker location, the fresh ID is returned but never persisted.
            if (markerFile != null) {
                boolean isMainProcess = false;
                PatchProxyResult processResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                        32983, new Class[]{Context.class}, boolean.class);
                if (processResult.isSupported) {
                    isMainProcess = (Boolean) processResult.result;
                } else {
                    String packageName = context.getPackageName();
                    // A null or empty package name leaves isMainProcess false, so nothing is
                    // stored.
                    if (packageName != null && !packageName.isEmpty()) {
                        // On API 28 and later, the process name comes from
                        // Application.getProcessName; earlier releases reflect into
                        // ActivityThread.currentProcessName. The main process is the one whose
                        // name equals the package name, so "com.example" matches but
                        // "com.example:push" does not.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            isMainProcess = packageName.equals(Application.getProcessName());
                        } else {
                            String processName = null;
                            PatchProxyResult nameResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                                    32984, new Class[0], String.class);
                            if (nameResult.isSupported) {
                                processName = (String) nameResult.result;
                            } else {
                                try {
                                    Method declaredMethod = Class.forName("android.app.ActivityThread", false,
                                            Application.class.getClassLoader())
                                            .getDeclaredMethod("currentProcessName");
                                    declaredMethod.setAccessible(true);
                                    Object invoke = declaredMethod.invoke(null);
                                    if (invoke instanceof String) {
                                        processName = (String) invoke;
                                    }
                                } catch (Throwable th) {
                                    // process name stays unknown
                                }
                            }
                            // If reflection failed, processName is still null and the comparison
                            // yields false.
                            isMainProcess = packageName.equals(processName);
                        }
                    }
                }
                // Only the main process persists the id
                if (isMainProcess) {
                    // The preference is written with apply, which queues the disk write, before
                    // the marker file is created, so the marker never appears without a write
                    // having been issued. createNewFile does nothing if the file already exists.
                    // Any failure is ignored, and the ID is still returned.
                    try {
                        (preferences == null ? PrivacyGuard.getPreferences(context) : preferences).edit()
                                .putString("328ea2f1ebd623bf", androidId).apply();
                        markerFile.createNewFile();
                    } catch (Exception e) {
                        // storing is best effort
                    }
                }
            }
        }
        return androidId;
    }
}
