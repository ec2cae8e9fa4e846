package env;

import app.prefs.PreferenceHelper;
import com.dradenor.parent.base.ApiConfig;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.base.StartUpPreferences;

/** Which server environment the app talks to (Config's environment, switched on the debug screen). */
public final class EnvUtils {

    private EnvUtils() {
    }

    /** True on the "tips" test environment. */
    public static boolean isTipsEnv() {
        return Config.getEnv() == Config.Env.TIPS;
    }

    /** The same as {@link #isTipsEnv()}, under the name part of the callers use. */
    public static boolean isTipsEnabled() {
        return isTipsEnv();
    }

    /** True on any environment other than the online one. */
    public static boolean isTestEnv() {
        return Config.getEnv() != Config.Env.ONLINE;
    }

    /** The same as {@link #isTestEnv()}, under the name part of the callers use. */
    public static boolean isTestEnabled() {
        return isTestEnv();
    }

    /** Whether the debug screen's "ls" switch is on (its tips number field is editable only then). */
    public static boolean isLsEnabled() {
        return StartUpPreferences.Holder.INSTANCE.getBoolean("use_ls");
    }

    public static void setLsEnabled(boolean enabled) {
        StartUpPreferences.Holder.INSTANCE.preferences.edit().putBoolean("use_ls", enabled).apply();
    }

    /** The tracker-tips switch: requests and cookies carry __tips__=2 while it is on. */
    public static void setTipsEnabled(boolean enabled) {
        PreferenceHelper.putBoolean(CommonPreference.KEY_TIPS2, enabled);
    }

    /**
     * Switches the API to the environment on the given host now and keeps the choice for the
     * next start, which restores it from the "env" and "env_host" values.
     */
    public static void switchEnvironment(ApiConfig.Environment2 environment, String host) {
        environment.host = host;
        ApiConfig.environment = environment;
        StartUpPreferences.Holder.INSTANCE.putString("env", environment.name());
        StartUpPreferences.Holder.INSTANCE.putString("env_host", host);
    }
}
