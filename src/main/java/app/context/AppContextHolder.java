package app.context;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * appcontext.AppContextHolder under the name this package's callers use, with the release flag and
 * the installed version code.
 */
public class AppContextHolder extends appcontext.AppContextHolder {

    protected AppContextHolder() {
    }

    /** True when the app is not built debuggable. */
    public static boolean isReleaseBuild() {
        return isRelease();
    }

    /** The installed package's version code, 0 when it can't be read. */
    public static long currentVersionCode() {
        if (application == null) {
            return 0;
        }
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
