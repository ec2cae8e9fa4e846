/*
 * Returns the version name of an installed package, using the context held in SecurityUtils and
 * PackageManagerAdapter. When there is no context, the package is not found, or anything else is
 * thrown, it logs the problem and returns "" instead of throwing.
 */
package app.util4;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dradenor.parent.utils.privacy.PackageManagerAdapter;

import app.security.SecurityUtils;

public final class AppVersion {
    public static String getVersionName(String packageName) {
        Context appContext = SecurityUtils.appContext;
        // Without a context in SecurityUtils, no lookup is attempted and the result is "".
        if (appContext != null) {
            try {
                String versionName = PackageManagerAdapter
                    .getPackageInfo(appContext.getPackageManager(), packageName, 0)
                    .versionName;
                // versionName is returned unchanged, so a package without one yields null rather
                // than "".
                return versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(SecurityUtils.logTag("f"), "getVersion NameNotFoundException : " + e.getMessage());
                return "";
            } catch (Exception e) {
                Log.e(SecurityUtils.logTag("f"), "getVersion: " + e.getMessage());
                return "";
            } catch (Throwable e) {
                Log.e(SecurityUtils.logTag("f"), "throwable");
                return "";
            }
        }
        return "";
    }
}
