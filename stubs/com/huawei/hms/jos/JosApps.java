// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/** Entry to the JOS app clients. The app market and HMS Core are not rebuilt. */
public final class JosApps {
    private JosApps() {
    }

    public static JosAppsClient getJosAppsClient(Activity activity, AuthHuaweiId authHuaweiId) {
        return new JosAppsClient() {
            @Override
            public void init() {
                HMSLog.i("JosApps", "init " + (activity == null ? "" : activity.getPackageName()));
            }
        };
    }

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient() {
            @Override
            public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
                UpdateSdkAPI.checkTargetAppUpdate(context, context.getPackageName(), callBack);
            }

            @Override
            public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
                HMSLog.i("JosApps", "showUpdateDialog " + info.getPackage_());
            }
        };
    }
}
