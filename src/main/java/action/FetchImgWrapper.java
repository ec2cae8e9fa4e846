package action;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.action.core.CoreFetchImgAction$2;

/**
 * Only the presenter is kept; the other constructor arguments are not stored.
 */
public final class FetchImgWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final NetworkProviderImpl presenter;

    public FetchImgWrapper(NetworkProviderImpl networkProviderImpl, Activity activity, int requestCode, int resultCode, CoreFetchImgAction$2 fetchImgCallback) {
        this.presenter = networkProviderImpl;
    }
}
