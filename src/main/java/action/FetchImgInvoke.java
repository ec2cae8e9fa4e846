/*
 * Function1 that, given whether permission was granted, either opens the camera through the
 * presenter or shows the always-denied dialog. It keeps the activity, codes and callback captured
 * at creation and reaches the presenter through its FetchImgWrapper.
 */
package action;

import android.app.Activity;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import webaction.FetchImgCallback;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class FetchImgInvoke implements Function1 {
    public final Activity activity;
    public final FetchImgCallback callback;
    /**
     * requestCode and resultCode are passed unchanged to openCamera and are not used on the denied
     * path.
     */
    public final int requestCode;
    public final int resultCode;
    public final FetchImgWrapper wrapper;

    public FetchImgInvoke(FetchImgWrapper fetchImgWrapper, Activity activity, int requestCode, int resultCode, FetchImgCallback fetchImgCallback) {
        this.wrapper = fetchImgWrapper;
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.callback = fetchImgCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean granted = (Boolean) obj;
        FetchImgWrapper fetchImgWrapper = this.wrapper;
        NetworkProviderImpl presenter = fetchImgWrapper.presenter;
        int requestCode = this.requestCode;
        int resultCode = this.resultCode;
        Activity targetActivity = this.activity;
        FetchImgCallback fetchImgCallback = this.callback;
        // Unlike FetchImgFunction, the proxy target here is the wrapper with the wrapper's own
        // redirect.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetActivity, new Integer(requestCode), new Integer(resultCode), fetchImgCallback, granted}, fetchImgWrapper, FetchImgWrapper.changeQuickRedirect, false, 28380, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, FetchImgCallback.class, Boolean.class}, Unit.class);
        if (proxyResult.isSupported) {
            return (Unit) proxyResult.result;
        }
        // A null argument throws NullPointerException on unboxing.
        if (granted.booleanValue()) {
            NetworkProviderImpl.openCamera(presenter, targetActivity, requestCode, resultCode, fetchImgCallback);
        } else {
            NetworkProviderImpl.showAlwaysDeniedDialog(presenter, targetActivity, fetchImgCallback);
        }
        return null;
    }
}
