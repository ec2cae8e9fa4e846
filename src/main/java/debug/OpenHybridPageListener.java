/*
 * Handles a click on a debug preference by starting the screen whose intent
 * DebugHybridActivity.createIntent builds from the given activity. PatchProxy is called first, and
 * a supported result replaces the launch and supplies the returned Boolean.
 */
package debug;

import android.preference.Preference;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.page.activity.debug.DebugHybridActivity;
import com.dradenor.parent.activity.debug.DebugActivity;

public final class OpenHybridPageListener implements Preference.OnPreferenceClickListener {

    public final DebugActivity activity;

    public OpenHybridPageListener(DebugActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, preference}, null,
                DebugActivity.changeQuickRedirect, true, 20083, new Class[]{DebugActivity.class,
                        Preference.class}, boolean.class);
        if (proxyResult.isSupported) {
            return ((Boolean) (proxyResult.result)).booleanValue();
        } else {
            // The same activity both builds the intent and starts it.
            activity.startActivity(DebugHybridActivity.createIntent(activity));
            return true;
        }
    }

}
