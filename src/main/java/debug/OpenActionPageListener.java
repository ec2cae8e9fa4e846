/*
 * Handles a click on a debug preference by opening ZybWebActivity on a fixed address. The intent
 * is built from one DebugActivity reference and started from the other. PatchProxy is called first
 * with both references and the preference, and a supported result is returned instead.
 */
package debug;

import android.preference.Preference;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.debug.DebugActivity;
import com.dradenor.parent.activity.web.ZybWebActivity;

public final class OpenActionPageListener implements Preference.OnPreferenceClickListener {

    public final DebugActivity activity;
    public final DebugActivity context;

    public OpenActionPageListener(DebugActivity context, DebugActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, activity,
                        preference}, null, DebugActivity.changeQuickRedirect, true, 20070, new Class[]{DebugActivity.class,
                        DebugActivity.class, Preference.class},
                boolean.class);
        if (proxyResult.isSupported) {
            return ((Boolean) (proxyResult.result)).booleanValue();
        } else {
            // activity only builds the intent and context launches it, so the two fields may be
            // the same object or different ones.
            context.startActivity(ZybWebActivity.createIntent(activity, "https://www.homework.example/action.html"));
            return true;
        }
    }

}
