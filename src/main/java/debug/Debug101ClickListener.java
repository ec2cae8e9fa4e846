/*
 * Handles a click on a debug preference by calling CrashTestHelper.triggerTestCrash with 101.
 * PatchProxy is called first with only the preference. A supported result is returned in place of
 * the call.
 */
package debug;

import android.preference.Preference;

import bugly.CrashTestHelper;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.debug.DebugActivity;

public final class Debug101ClickListener implements Preference.OnPreferenceClickListener {

    public Debug101ClickListener() {

    }

    public boolean onPreferenceClick(Preference preference) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{preference}, null,
                DebugActivity.changeQuickRedirect, true, 20085, new Class[]{Preference.class},
                boolean.class);
        if (proxyResult.isSupported) {
            return ((Boolean) (proxyResult.result)).booleanValue();
        } else {
            CrashTestHelper.triggerTestCrash(101);
            // Reports the click handled without waiting for anything the helper does.
            return true;
        }
    }

}
