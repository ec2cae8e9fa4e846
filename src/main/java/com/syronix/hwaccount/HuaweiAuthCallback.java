/*
 * Single-method callback through which an AuthHuaweiId result is handed back to the caller.
 */
package com.syronix.hwaccount;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public interface HuaweiAuthCallback {
    void onResult(AuthHuaweiId authHuaweiId);
}
