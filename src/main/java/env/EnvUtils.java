package env;

import com.dradenor.parent.base.Config;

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
}
