/*
 * Holds the presenter for FetchImgInvoke and supplies the redirect under which FetchImgInvoke is
 * patched.
 */
package action;

import webaction.FetchImgCallback;
import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;

public final class FetchImgWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final NetworkProviderImpl presenter;

    /**
     * Only the presenter is stored; the other constructor arguments are not kept.
     */
    public FetchImgWrapper(NetworkProviderImpl networkProviderImpl, Activity activity, int requestCode, int resultCode, FetchImgCallback fetchImgCallback) {
        this.presenter = networkProviderImpl;
    }
}
