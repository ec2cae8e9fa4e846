/*
 * Permission-settings action that reports an image-fetch failure when it fires.
 */
package action;

import webaction.FetchImgCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import webaction.FetchImgResult;
import com.yanzhenjie.permission.Setting;

public final class FetchImgActionCallback implements Setting.Action {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final FetchImgCallback callback;

    public FetchImgActionCallback(FetchImgCallback fetchImgCallback) {
        this.callback = fetchImgCallback;
    }

    @Override
    public final void onAction() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28378, new Class[0], Void.TYPE).isSupported) {
            FetchImgResult commonLoginStatus = new FetchImgResult();
            // Reports false with an empty FetchImgResult, so the caller receives no pid or size on
            // this path.
            this.callback.fetchImgCallback(false, commonLoginStatus);
        }
    }
}
