/*
 * On any network error for its request, writes true under the photograph sync practice preference
 * key; the NetError itself is never inspected.
 */
package app.config;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.CommonPreference;

import app.prefs.PreferenceHelper;

public final class PhotoSyncErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PhotoSyncErrorListener() {
    }

    @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
    public final void onErrorResponse(NetError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 20381, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // An exception from the preference write is swallowed, so a failed write does not escape
        // from the error callback.
        try {
            PreferenceHelper.putBoolean(CommonPreference.PHOTOGRAPH_SYNC_PRACTICE_DOWN, true);
        } catch (Exception unused) {
        }
    }
}
