// Stand-in for the Huawei HMS In-App Purchases SDK (not served by any registry): called members only.
package com.huawei.hms.iap.util;

import android.content.Intent;

public final class IapClientHelper {
    private IapClientHelper() {
    }

    /** The return code that the pay screen put in its result; 1 (failed) when there is none. */
    public static int parseRespCodeFromIntent(Intent intent) {
        if (intent == null) {
            return 1;
        }
        return intent.getIntExtra("returnCode", 1);
    }
}
