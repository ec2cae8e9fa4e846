/*
 * Handles a change to a debug preference by opening ZybWebActivity on the new value's text. It
 * matches OpenWebOnChangeListener except for its PatchProxy constant. The intent is built from
 * activity and launched from context.
 */
package debug;

import android.preference.Preference;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.debug.DebugActivity;
import com.dradenor.parent.activity.web.ZybWebActivity;

public final class OpenWebValueChangeListener implements Preference.OnPreferenceChangeListener {

    public final DebugActivity activity;
    public final DebugActivity context;

    public OpenWebValueChangeListener(DebugActivity context, DebugActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public boolean onPreferenceChange(Preference preference, Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, activity,
                        preference, obj}, null, DebugActivity.changeQuickRedirect, true, 20069, new Class[]{
                        DebugActivity.class, DebugActivity.class, Preference.class, Object.class},
                boolean.class);
        if (proxyResult.isSupported) {
            return ((Boolean) (proxyResult.result)).booleanValue();
        } else {
            // A null new value would fail at toString before any activity starts.
            context.startActivity(ZybWebActivity.createIntent(activity, obj.toString()));
            // true tells the preference framework to store the new value.
            return true;
        }
    }

}
