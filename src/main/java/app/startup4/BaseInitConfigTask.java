/*
 * Sets the StringUtils.ready flag, applies a stored API environment, and then sets up the network
 * layer. The environment name comes from startup preferences and is applied to ApiConfig, where a
 * change is timestamped through EnvChangeRecorder, and then to Config. For the name TEMP, the host
 * comes from a second stored value. Network setup follows, and any failure in it is swallowed.
 */
package app.startup4;

import android.os.SystemClock;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.ApiConfig;
import com.dradenor.parent.base.AppInitializer2;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.base.StartUpPreferences;

import env.EnvChangeRecorder;
import app.prefs.StringUtils;
import startup.StartupTask;

public final class BaseInitConfigTask extends StartupTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseInitConfigTask() {
        super("BaseInitConfigTask");
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StringUtils.ready = true;
        initEnvironment();
        initNetwork();
    }

    private final void initEnvironment() {
        String string;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28443, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // A failing preference read is treated like a missing value: both end the method and
            // leave the defaults untouched.
            string = StartUpPreferences.Holder.INSTANCE.getString("env", "");
        } catch (Exception unused) {
            string = null;
        }
        if (string == null || string.length() == 0) {
            return;
        }
        // A stored name that matches no environment keeps the default environment.
        ApiConfig.Environment2 valueOf;
        try {
            valueOf = ApiConfig.Environment2.valueOf(string);
        } catch (IllegalArgumentException unused) {
            return;
        }
        // Only TEMP takes its host from the env_host preference; any other name keeps the host its
        // constant already has.
        if ("TEMP".equals(string)) {
            valueOf.host = StartUpPreferences.Holder.INSTANCE.getString("env_host", "");
        }
        // Switches the API environment and records the time when it really changed.
        if (!PatchProxy.proxy(new Object[]{valueOf}, null, ApiConfig.changeQuickRedirect, true, 28083, new Class[]{ApiConfig.Environment2.class}, Void.TYPE).isSupported) {
            ApiConfig.Environment2 current = ApiConfig.environment;
            if (current != valueOf || !current.host.equals(valueOf.host)) {
                ApiConfig.environment = valueOf;
                // The elapsed-realtime clock counts from boot, so wall-clock changes do not move
                // the recorded time.
                EnvChangeRecorder.onEnvironmentChanged(SystemClock.elapsedRealtime());
            }
        }
        // The request models build their URLs on Config's host: the same stored environment is set
        // there, unless Config has no environment of that name (SHIP), which keeps Config's default.
        Config.Env env;
        try {
            env = Config.Env.valueOf(string);
        } catch (IllegalArgumentException unused) {
            return;
        }
        if ("TEMP".equals(string)) {
            // Config's TEMP gets the same host that was read for ApiConfig, so both use one host.
            env.host = valueOf.host;
        }
        Config.setEnv(env);
    }

    private final void initNetwork() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28442, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // This runs after initEnvironment, so the common headers are fetched with the stored
            // environment already applied. Any Throwable here is ignored and startup goes on.
            NetRequest.setup(AppInitializer2.application, ApiConfig.getCommonHeaders(), Boolean.TRUE);
        } catch (Throwable unused) {
        }
    }
}
