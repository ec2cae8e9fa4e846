/*
 * Handles a click on a debug preference by recording that preference on the DebugActivity and then
 * requesting the camera permission, with a HandwritingActionCallback built from the activity and
 * 3. PatchProxy is called first. A supported result replaces both steps.
 */
package debug;

import android.preference.Preference;

import app.permission2.PermissionChecker;

import com.homework.handwriting.HandwritingActionCallback;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.debug.DebugActivity;

public final class HandwritingPermissionListener implements Preference.OnPreferenceClickListener {

    public final DebugActivity activity;

    public HandwritingPermissionListener(DebugActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity , preference},
                null, DebugActivity.changeQuickRedirect, true, 20082, new Class[]{DebugActivity.class,
                        Preference.class}, boolean.class);
        if (proxyResult.isSupported) {
            return ((Boolean) (proxyResult.result)).booleanValue();
        } else {
            // Set before the request so the value is already in place if anything run by the
            // request reads pendingPreference.
            activity.pendingPreference = preference;
            PermissionChecker.request(activity, new HandwritingActionCallback(activity, 3), new androidx.collection.a_2(), "android.permission.CAMERA");
            return true;
        }
    }
}
