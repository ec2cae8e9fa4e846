/*
 * Starts the debug activity from a web request when a non-null activity is given and no patch
 * handles the call first.
 */
package action;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.debug.DebugActivity;

import webaction.DebugOpener;

public final class RouterProviderImpl implements DebugOpener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void openDebug(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 28384,
                new Class[]{Activity.class}, void.class).isSupported && activity != null) {
            // The intent comes from the companion factory on DebugActivity. A null activity makes
            // the whole call a no-op.
            activity.startActivity(DebugActivity.Companion.createIntent(activity));
        }
    }
}
