/*
 * Chooses the server environment and builds URLs against it. The current Env is a static field
 * that starts at ONLINE. getHost returns its host, switched to https when the HTTPS preference is
 * on, and the URL helpers put relative paths after that host. setEnv resets the RC4 key and logs
 * the user out when the environment changes. init registers NetConfigImpl with NetConfigManager.
 */
package com.dradenor.parent.base;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.init.NetConfigManager;
import com.dradenor.lib.LibPreference;
import com.dradenor.parent.user.LoginUtils;
import com.dradenor.parent.utils.decrypt.RC4Helper;

public class Config {

    public static final String HTTP_URL_ONLINE = "http://app.example";
    public static final String HTTPS_URL_ONLINE = "https://app.example";
    public static final String ONLINE_HOST = "app.example";
    public static final String UBA_URL_ONLINE = "https://log.example/log/performance/uba/na";

    public static String getHost() {
        if (PreferenceUtils.getBoolean(LibPreference.HTTPS)) {
            if (env == Env.ONLINE) {
                return env.host.replace(HTTP_URL_ONLINE, HTTPS_URL_ONLINE);
            }
            return env.host.replace("http://", "https://");
        }
        return env.host;
    }

    static Env env = Env.ONLINE;

    public static void init() {
        NetConfigManager.setConfig(new NetConfigImpl());
    }

    public static Env getEnv() {
        return env;
    }

    public static void setEnv(Env e) {
        // Only a real change resets the key and logs out; setting the current environment again
        // does nothing.
        if (env != e) {
            env = e;
            RC4Helper.getInstance().resetKey();
            LoginUtils.getInstance().logout(true);
        }
    }

    /** The environment the app starts in. */
    public static final Env defaultConfig = Env.ONLINE;

    /** Base URL of the app's API: the current host. */
    public static String getApiBaseUrl() {
        return getHost();
    }

    /** The temporary environment, whose host the debug settings choose. */
    public static Env getTempHostConfig() {
        return Env.TEMP;
    }

    /** A jump URL as a full web address: "//host/..." gets https, a path goes on the current host. */
    public static String fixSchema(String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        return getWebViewUrl(url);
    }

    public static boolean isOnline() {
        return env == Env.ONLINE;
    }

    public static String getWebViewUrl(String url) {
        if (url.startsWith("http") || url.startsWith("zyb:")) {
            return url;
        } else {
            return getHost() + url;
        }
    }

    public enum Env {
        ONLINE(HTTP_URL_ONLINE),
        DOCKER("http://docker.test.example"),
        TIPS("http://tips.test.example"),
        TEST276("http://test276.test.example"),
        ZYJ_DOCKER("http://docker2.test.example"),
        XF_DOCKER("https://docker3.test.example"),
        JZB_DOCKER("http://docker4.test.example"),
        SH5_DOCKER("http://docker5.test.example"),
        KSQA_DOCKER("http://docker6.test.example"),
        /**
         * host is a public non-final field, so TEMP's host, like that of any Env, can be
         * reassigned at run time.
         */
        TEMP(HTTP_URL_ONLINE);

        Env(String setHost) {
            host = setHost;
        }

        public String host;

        @Override
        public String toString() {
            // Brackets mark the current environment in a list, e.g. [ONLINE] next to DOCKER.
            if (this == env) {
                return "[" + this.name() + "]";
            }
            return this.name();
        }
    }
}
