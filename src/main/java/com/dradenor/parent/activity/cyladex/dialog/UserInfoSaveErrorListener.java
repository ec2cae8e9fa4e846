/*
 * Shows a failure toast when the user-info save request fails. The dialog and the selection are
 * left unchanged.
 */
package com.dradenor.parent.activity.cyladex.dialog;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.ToastUtils;

public final class UserInfoSaveErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
    public final void onErrorResponse(NetError netError) {
        // The toast is skipped when the patch hook handles the call.
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 25275, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showToast("设置失败");
    }
}
