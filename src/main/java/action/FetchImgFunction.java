/*
 * Kotlin Function1 invoked with a Boolean permission outcome for an image fetch. When the outcome
 * is true and an activity is present, it opens the permission settings screen through
 * PermissionRequester, whose action runs FetchImgActionCallback. When the outcome is false, it
 * reports failure to the callback right away.
 */
package action;

import android.app.Activity;

import app.permission.PermissionRequester;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import webaction.FetchImgResult;
import webaction.FetchImgCallback;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import com.yanzhenjie.permission.source.ContextSource;

public final class FetchImgFunction implements Function1 {
    public final Activity activity;
    public final FetchImgCallback callback;
    public final NetworkProviderImpl presenter;

    public FetchImgFunction(NetworkProviderImpl networkProviderImpl, Activity activity, FetchImgCallback fetchImgCallback) {
        this.presenter = networkProviderImpl;
        this.activity = activity;
        this.callback = fetchImgCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxing below throws NullPointerException if the argument is null, so callers must pass
        // a non-null Boolean.
        Boolean granted = (Boolean) obj;
        Activity targetActivity = this.activity;
        FetchImgCallback fetchImgCallback = this.callback;
        // Patched under the presenter's redirect, like the other image-fetch helpers.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetActivity, fetchImgCallback, granted}, this.presenter, NetworkProviderImpl.changeQuickRedirect, false, 28377, new Class[]{Activity.class, FetchImgCallback.class, Boolean.class}, Unit.class);
        if (proxyResult.isSupported) {
            return (Unit) proxyResult.result;
        }
        if (granted.booleanValue()) {
            // With no activity, the callback is never invoked on the true path.
            if (targetActivity != null) {
                ContextSource source = new ContextSource(targetActivity);
                PermissionRequester requester = new PermissionRequester();
                requester.settings = source;
                requester.callback = new FetchImgActionCallback(this.callback);
                requester.startPermissionActivity();
            }
        } else {
            fetchImgCallback.fetchImgCallback(false, new FetchImgResult());
        }
        return null;
    }
}
