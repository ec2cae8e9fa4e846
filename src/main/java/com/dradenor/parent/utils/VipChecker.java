/*
 * Answers whether the current user is a VIP from the user manager's login state and the status in
 * its VIP info, unless a hot patch supplies the answer.
 */
package com.dradenor.parent.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.user.UserManager;

public final class VipChecker {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final VipChecker instance = new VipChecker();

    public final boolean isVip() {
        boolean isVip = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29804, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A logged-out user is not a VIP, and no VIP info is read.
        if (UserManager.getInstance().isLoggedIn()) {
            UserManager userManager = UserManager.getInstance();
            UserInfo.VipInfo vipInfo;
            int status;
            // A null manager or null VIP info gives status 0, the same result as a non-VIP.
            if (userManager != null && (vipInfo = userManager.getVipInfo()) != null) {
                status = vipInfo.status;
            } else {
                status = 0;
            }
            // Any nonzero status, negative values included, counts as VIP.
            if (status != 0) {
                isVip = true;
            }
        }
        return isVip;
    }
}
