package app;

import android.app.Application;

import com.dradenor.infra.commoncore.InitApplication;

/**
 * The running application and the app's identity (version, cuid, channel, app id) for code with no
 * Context at hand. The application fields come from app.AppContextHolder; the identity is read
 * from com.dradenor.infra.commoncore.InitApplication, so its set-up must have run first.
 */
public class AppHolder extends AppContextHolder {

    protected AppHolder() {
    }

    /** appcontext.AppContextHolder under the name its Kotlin callers import. */
    public static class AppContextHolder extends appcontext.AppContextHolder {

        protected AppContextHolder() {
        }
    }

    /** An action run later, e.g. once the user has logged in. */
    public interface CallAction {
        void call();
    }

    public static Application getApplication() {
        return application;
    }

    public static String getVersionName() {
        return InitApplication.getVersionName();
    }

    public static String getAppVersion() {
        return InitApplication.getVersionName();
    }

    public static int getVersionCode() {
        return InitApplication.getVersionCode();
    }

    public static String getCuid() {
        return InitApplication.getCuid();
    }

    public static String getChannel() {
        return InitApplication.getChannel();
    }

    public static String getAppId() {
        return InitApplication.getAppId();
    }

    public static String getAppid() {
        return InitApplication.getAppId();
    }
}
