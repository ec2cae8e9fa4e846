package config;

import android.content.Context;

/**
 * What the speech engine needs of the app once, before any session: its context and the device's
 * id (cuid), which also places the device in a model's gray-release scope.
 */
public class GlobalConfig {
    public Context context;
    public String cuid;

    public GlobalConfig(Context context) {
        this.context = context;
    }
}
