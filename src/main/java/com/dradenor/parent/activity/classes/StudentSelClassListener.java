/*
 * Response listener for a StudentSelClass request; after the redirect check it casts the response
 * to StudentSelClass and does nothing more with it.
 */
package com.dradenor.parent.activity.classes;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.common.net.model.v1.StudentSelClass;

public final class StudentSelClassListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StudentSelClassListener() {
        super();
    }

    @Override
    public final void onResponse(Object response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 19956, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast throws ClassCastException if the response is a non-null object of another type.
        StudentSelClass studentSelClass = (StudentSelClass) response;
    }
}
