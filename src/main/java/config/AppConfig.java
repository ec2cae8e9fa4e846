package config;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.dradenor.parent.common.net.img.ZybAppGlideModule;

import app.requests.GlideModuleHolder;
import host.HostProvider;

/**
 * The application-wide settings that the application's attach step fills in.
 */
public final class AppConfig {
    public static Application application;

    public static HostProvider hostProvider;

    /** The install channel; empty until set. */
    public static String channel = "";

    /** True for a debuggable build. */
    public static boolean isDebug() {
        return application != null && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Hands the app's Glide module to the holder that Glide set-up reads. */
    public void setGlideModule(ZybAppGlideModule module) {
        GlideModuleHolder.glideModule = module;
    }
}
