// Stand-in for the Baidu techain SDK core (not served by any registry): called members only.

package com.baidu.techain.ac;

import android.content.Context;

/**
 * Entry of the SDK: init, the privacy-policy switch and calls into its plugins. The plugins are
 * not rebuilt, so none is ever loaded: isInitSuc answers false and a plugin call reports an error
 * to its callback.
 */
public final class TH {
    /** Error handed to a callback: the plugin is not loaded. */
    public static final int ERROR_PLUGIN_NOT_LOADED = -1;

    private static volatile boolean agreePolicy;
    /** Debug logging; off unless a caller turns it on. */
    public static volatile boolean sDebug;

    private TH() {
    }

    public static void init(Context context, String appKey, String secKey, int... pluginIds) {
    }

    public static void setAgreePolicy(Context context, boolean agree) {
        agreePolicy = agree;
    }

    public static boolean isInitSuc(int pluginId) {
        return false;
    }

    public static Object tinvoke(int pluginId, String methodName, Callback callback) {
        if (callback != null) {
            callback.onError(ERROR_PLUGIN_NOT_LOADED);
        }
        return null;
    }

    public static Object tinvoke(int pluginId, String methodName, Class<?>[] parameterTypes, Object... args) {
        return null;
    }

    /** A plugin call with arguments whose result goes to the callback: the plugin is not loaded. */
    public static Object tinvoke(int pluginId, String methodName, Callback callback, Class<?>[] parameterTypes,
                                 Object... args) {
        return tinvoke(pluginId, methodName, callback);
    }
}
