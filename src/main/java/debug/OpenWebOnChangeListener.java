/*
 * Handles a change to a debug preference by opening ZybWebActivity on the newly entered value,
 * treated as an address. The intent is built from activity and started from context. PatchProxy is
 * called first, and a supported result replaces the launch.
 */
package debug;

import android.preference.Preference;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.debug.DebugActivity;
import com.dradenor.parent.activity.web.ZybWebActivity;

public final class OpenWebOnChangeListener implements Preference.OnPreferenceChangeListener {

    public final DebugActivity activity;
    public final DebugActivity context;

    public OpenWebOnChangeListener(DebugActivity context, DebugActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public boolean onPreferenceChange(Preference preference, Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, activity,
                        preference, obj}, null, DebugActivity.changeQuickRedirect, true, 20068, new Class[]{DebugActivity.class,
                        DebugActivity.class, Preference.class, Object.class},
                boolean.class);
        if (proxyResult.isSupported) {
            return ((Boolean) (proxyResult.result)).booleanValue();
        } else {
            // obj must be non-null here, since toString is called on it to form the address.
            context.startActivity(ZybWebActivity.createIntent(activity, obj.toString()));
            // Returning true lets the preference accept and keep the new value after the page is
            // opened.
            return true;
        }
    }

}
