/*
 * Error listener that hides ClassHomeFragment's zero-student hint view when a request fails.
 */
package com.dradenor.parent.activity.classes;

import android.view.View;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HideBannerErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fragment that owns the hint view; fixed at construction.
     */
    public final ClassHomeFragment fragment;

    public HideBannerErrorListener(ClassHomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(NetError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 19933, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sets the hint view to GONE directly instead of calling updateZeroStuHint(false), so only
        // its visibility changes.
        this.fragment.getZeroStuHint().setVisibility(View.GONE);
    }
}
