/*
 * Static slot for the cronet_preference SharedPreferences, filled on first need by
 * CronetEngineHolder.
 */
package app.network;

import android.content.SharedPreferences;

public final class PreferencesHolder {
    /**
     * 名为 cronet_preference 的 SharedPreferences，首次使用时才初始化
     */
    public static SharedPreferences sharedPreferences;
}
