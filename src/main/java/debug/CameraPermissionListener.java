/*
 * Handles a click on a debug preference by asking for the camera permission for the given
 * DebugActivity. PatchProxy is called first with the activity and preference. If it reports the
 * call as supported, its Boolean result is returned instead.
 */
package debug;

import android.preference.Preference;

import app.permission2.PermissionChecker;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.camera.view.ViewCallbackAdapter;
import com.dradenor.parent.activity.debug.DebugActivity;

public final class CameraPermissionListener implements Preference.OnPreferenceClickListener {

    public final DebugActivity activity;

    public CameraPermissionListener(DebugActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity , preference},
                null, DebugActivity.changeQuickRedirect, true, 20081, new Class[]{DebugActivity.class,
                        Preference.class}, boolean.class);
        if (proxyResult.isSupported) {
            return ((Boolean) (proxyResult.result)).booleanValue();
        } else {
            PermissionChecker.request(activity, new ViewCallbackAdapter(activity), new androidx.activity.result.a_2(), "android.permission.CAMERA");
            // The click is reported as handled whatever the outcome of the permission request.
            return true;
        }
    }
}
