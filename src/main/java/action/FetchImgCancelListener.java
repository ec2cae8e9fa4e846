/*
 * Dialog cancel handler for an image fetch: it cancels the presenter's pending request, if there
 * is one, and then reports failure.
 */
package action;

import android.content.DialogInterface;

import com.android.volley.Request;
import com.meituan.robust.PatchProxy;

import webaction.FetchImgCallback;

public final class FetchImgCancelListener implements DialogInterface.OnCancelListener {
    public final FetchImgCallback callback;
    public final NetworkProviderImpl presenter;

    public FetchImgCancelListener(NetworkProviderImpl networkProviderImpl, FetchImgCallback fetchImgCallback) {
        this.presenter = networkProviderImpl;
        this.callback = fetchImgCallback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // The proxy targets the presenter with NetworkProviderImpl's redirect, so a patch of that
        // presenter method replaces this body.
        if (!PatchProxy.proxy(new Object[]{this.callback, dialogInterface}, this.presenter, NetworkProviderImpl.changeQuickRedirect, false, 28375, new Class[]{FetchImgCallback.class, DialogInterface.class}, Void.TYPE).isSupported) {
            Request request = this.presenter.request;
            // request is null when no upload is in flight or after ImageUploadCallback has cleared
            // it; then only the failure is reported.
            if (request != null) {
                request.cancel();
            }
            this.presenter.callbackFailure(this.callback);
        }
    }
}
