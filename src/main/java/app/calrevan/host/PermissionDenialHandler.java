/*
 * Records and reports whether the user has permanently refused storage or camera permission,
 * through the ShareTextProvider hooks. share writes a true flag into PreferenceHelper for the
 * given GRPType, and canShare reads that same flag back, so canShare for a type becomes true once
 * share has run for it or the flag was set elsewhere. Both methods do nothing, or return false,
 * for null and for every other GRPType. getShareText just returns a fixed string resource.
 */
package app.calrevan.host;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.permission.PermissionPreference;

import app.prefs.PreferenceHelper;

import app.search.ui.ShareTextProvider;

import com.dradenor.calrevan.base.GRPType;

final public class PermissionDenialHandler implements ShareTextProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // ShareTextProvider
    public final String getShareText(Context context) {
        // A patch, when installed, supplies the returned text in place of the resource lookup.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 28338, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return context.getString(2131820601);
    }

    @Override // ShareTextProvider
    public final boolean canShare(Context context, GRPType shareInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, shareInfo}, this, changeQuickRedirect, false, 28335, new Class[]{Context.class, GRPType.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Null is checked first because switching on a null enum throws NullPointerException.
        if (shareInfo != null) {
            switch (shareInfo) {
                case STORAGE_PERMISSION:
                    return PreferenceHelper.getBoolean(PermissionPreference.PERMISSION_STORAGE_ALWAYS_DENY);
                case CAMERA_PERMISSION:
                    return PreferenceHelper.getBoolean(PermissionPreference.PERMISSION_CAMERA_ALWAYS_DENY);
            }
        }
        // Null and every type other than the two permission cases end up here as false.
        return false;
    }

    @Override // ShareTextProvider
    public final void share(Activity activity, GRPType shareInfo) {
        // Returns early when a patch handles the call, and also on a null type, which keeps the
        // switch below from throwing.
        if (PatchProxy.proxy(new Object[]{activity, shareInfo, new Byte((byte) 1)}, this, changeQuickRedirect, false, 28336, new Class[]{Context.class, GRPType.class, Boolean.TYPE}, Void.TYPE).isSupported || shareInfo == null) {
            return;
        }
        switch (shareInfo) {
            case STORAGE_PERMISSION:
                // The flag is only ever set to true here; nothing in this class clears it again.
                PreferenceHelper.putBoolean(PermissionPreference.PERMISSION_STORAGE_ALWAYS_DENY, true);
                return;
            case CAMERA_PERMISSION:
                PreferenceHelper.putBoolean(PermissionPreference.PERMISSION_CAMERA_ALWAYS_DENY, true);
                return;
            default:
                return;
        }
    }
}
