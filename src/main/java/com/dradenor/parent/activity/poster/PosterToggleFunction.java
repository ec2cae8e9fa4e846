/*
 * Function that takes a Boolean flag for one poster index captured at construction. True runs the
 * activity's poster action for that index. False shows the helper's always-denied dialog.
 */
package com.dradenor.parent.activity.poster;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.utils.PermissionDialogHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PosterToggleFunction implements Function1 {
    public final PosterActivity activity;
    public final int index;

    public PosterToggleFunction(PosterActivity posterActivity, int index) {
        this.activity = posterActivity;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object o) {
        // Unboxing throws NullPointerException on a null argument, and the cast throws
        // ClassCastException on a non-Boolean.
        boolean z = ((Boolean) o).booleanValue();
        ChangeQuickRedirect changeQuickRedirect = PosterActivity.changeQuickRedirect;
        // The flag is packed as a Byte of 1 or 0 for the patch call, while the declared parameter
        // type is Boolean.TYPE.
        Object[] objArr = {this.activity, new Integer(this.index), new Byte(z ? (byte) 1 : (byte) 0)};
        Class cls = Integer.TYPE;
        Class cls2 = Boolean.TYPE;
        // This is a static-style check with a null target, so a patch can replace the whole body
        // and return its own Unit.
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 22243, new Class[]{PosterActivity.class, cls, cls2}, Unit.class);
        if (proxy.isSupported) {
            return (Unit) proxy.result;
        }
        if (z) {
            this.activity.handlePosterAction(this.index);
        } else {
            // The values 1, 6 and null are passed through unchanged to the helper.
            PermissionDialogHelper.showAlwaysDeniedDialog(this.activity, 1, 6, null);
        }
        return Unit.INSTANCE;
    }
}
