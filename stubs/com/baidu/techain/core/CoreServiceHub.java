// Stand-in for the Baidu techain SDK core (not served by any registry): called members only.

package com.baidu.techain.core;

import android.util.Pair;

/**
 * Calls a method of a loaded SDK plugin. The plugins are not rebuilt, so none is loaded: every
 * call answers (-1, null), "plugin not loaded".
 */
public final class CoreServiceHub {
    public static final int NOT_LOADED = -1;

    private static final CoreServiceHub INSTANCE = new CoreServiceHub();

    private CoreServiceHub() {
    }

    public static CoreServiceHub getInstance() {
        return INSTANCE;
    }

    public Pair<Integer, Object> callMethod(int pluginId, String methodName, Class<?>[] parameterTypes, Object... args) {
        return new Pair<>(NOT_LOADED, null);
    }
}
