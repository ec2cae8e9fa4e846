package settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.AppContext;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The app's debug switches: each is a key (its name) with a default value, kept in the debug
 * settings' preferences.
 */
public final class DebugSettings {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** One debug switch: its name is the preference key; getDefaultValue is used while none is stored. */
    public interface Key {
        String name();

        Object getDefaultValue();
    }

    private DebugSettings() {
    }

    public static SharedPreferences getPreferences(Key key) {
        return AppContext.getApplication().getSharedPreferences("debug_settings", Context.MODE_PRIVATE);
    }
}
