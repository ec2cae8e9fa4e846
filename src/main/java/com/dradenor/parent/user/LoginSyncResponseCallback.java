/*
 * Response listener for the login sync request. After the patch hook it only casts the response to
 * UserLoginSyncAllData; nothing is stored or forwarded.
 */
package com.dradenor.parent.user;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.common.net.model.v1.UserLoginSyncAllData;

public final class LoginSyncResponseCallback extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.common.net.NetRequest.ResponseListener
    public void onResponse(Object response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 29750, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // the synced data is not used here
        UserLoginSyncAllData data = (UserLoginSyncAllData) response;
    }
}
