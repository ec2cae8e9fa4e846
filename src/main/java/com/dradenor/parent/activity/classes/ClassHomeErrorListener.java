/*
 * Error listener for a ClassHomeFragment request that turns any network failure into hiding the
 * zero-student hint through the fragment's updateZeroStuHint.
 */
package com.dradenor.parent.activity.classes;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ClassHomeErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment whose hint this listener updates; set once in the constructor.
     */
    public final ClassHomeFragment fragment;

    public ClassHomeErrorListener(ClassHomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(NetError error) {
        // A redirected call skips the hint update entirely.
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 19930, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without the class list the zero-student hint is hidden.
        this.fragment.updateZeroStuHint(false);
    }
}
