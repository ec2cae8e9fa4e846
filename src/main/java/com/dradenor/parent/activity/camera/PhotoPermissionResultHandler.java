/*
 * Acts on the user's answer to the storage rationale shown by PhotoPermissionCallback. True opens
 * the fragment's gallery with the stored request code; false shows the always-denied dialog. It
 * returns Unit, as a Kotlin Function1 must.
 */
package com.dradenor.parent.activity.camera;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.utils.PermissionDialogHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PhotoPermissionResultHandler implements Function1 {
    public final FusePhotographFragment fragment;
    public final int requestCode;

    public PhotoPermissionResultHandler(FusePhotographFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a non-null Boolean. Anything else throws on the cast or on
        // unboxing.
        boolean bool = ((Boolean) obj).booleanValue();
        int fromType = 1;
        FusePhotographFragment fragment = this.fragment;
        int requestCode = this.requestCode;
        // If the patch hook handles the call, its result is returned as the Unit and neither
        // branch below runs.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{fragment, new Integer(1), new Integer(requestCode), new Byte((byte) 1), new Byte((byte) (bool ? 1 : 0))}, null, FusePhotographFragment.changeQuickRedirect, true, 19553, new Class[]{FusePhotographFragment.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Unit.class);
        if (patchProxyResult.isSupported)
            return (Unit) patchProxyResult.result;
        if (bool)
            fragment.openGallery(requestCode);
        else
            PermissionDialogHelper.showAlwaysDeniedDialog(fragment.getActivity(), fromType, 3, null);
        return Unit.INSTANCE;
    }
}
