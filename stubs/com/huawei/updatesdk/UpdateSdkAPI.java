// Stand-in for the Huawei AppGallery update SDK (not served by any registry): called members only.
package com.huawei.updatesdk;

import android.content.Context;

import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/** The app market is not rebuilt: an update check always reports that the store could not be reached. */
public final class UpdateSdkAPI {
    /** Store error: the market could not be reached. */
    public static final int STORE_UNREACHABLE = 1;

    private UpdateSdkAPI() {
    }

    public static void checkTargetAppUpdate(Context context, String packageName, CheckUpdateCallBack callBack) {
        if (callBack != null) {
            callBack.onUpdateStoreError(STORE_UNREACHABLE);
        }
    }
}
