/*
 * Handles the result of an image upload. A non-null ImageUpload becomes a successful
 * FetchImgResult carrying its pid, width and height, while null becomes a failure reported through
 * the presenter. Each outcome logs its own analytics event. Afterwards it dismisses the waiting
 * dialog and clears the presenter's request field.
 */
package action;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.common.net.model.v1.ImageUpload;

import analytics.Analytics;
import app.dialog.ToastUtil;
import webaction.FetchImgResult;
import webaction.FetchImgCallback;
import callback.ResultCallback;

public final class ImageUploadCallback implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final FetchImgCallback callback;
    public final ToastUtil dialog;
    public final NetworkProviderImpl presenter;

    public ImageUploadCallback(NetworkProviderImpl networkProviderImpl, FetchImgCallback fetchImgCallback, ToastUtil toastUtil) {
        this.presenter = networkProviderImpl;
        this.callback = fetchImgCallback;
        this.dialog = toastUtil;
    }

    @Override
    public final void callback(Object obj) {
        // Two proxy checks run in turn, one for the untyped callback and one for the typed
        // handler, so a patch of either replaces the body.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 28382, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // Any non-ImageUpload value throws ClassCastException; null passes the cast and is
            // treated as a failure.
            ImageUpload imageUpload = (ImageUpload) obj;
            if (!PatchProxy.proxy(new Object[]{imageUpload}, this, changeQuickRedirect, false, 28381, new Class[]{ImageUpload.class}, Void.TYPE).isSupported) {
                NetworkProviderImpl networkProviderImpl = this.presenter;
                FetchImgCallback fetchImgCallback = this.callback;
                if (imageUpload != null) {
                    FetchImgResult commonLoginStatus = new FetchImgResult();
                    commonLoginStatus.setPid(imageUpload.pid);
                    commonLoginStatus.setWidth(imageUpload.width);
                    commonLoginStatus.setHeight(imageUpload.height);
                    fetchImgCallback.fetchImgCallback(true, commonLoginStatus);
                    Analytics.onEvent("LIVE_UPLOAD_CAMERA_SUCCESS", "from", "from_homework");
                } else {
                    networkProviderImpl.callbackFailure(fetchImgCallback);
                    Analytics.onEvent("LIVE_UPLOAD_CAMERA_FAIL", "from", "from_homework");
                }
                // Runs after both outcomes, so the waiting dialog closes whether the upload
                // succeeded or not.
                this.dialog.dismissWaitingDialog();
                // Clearing the request stops FetchImgCancelListener from cancelling an upload that
                // has already finished.
                networkProviderImpl.request = null;
            }
        }
    }
}
