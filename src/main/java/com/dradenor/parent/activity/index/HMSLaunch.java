/*
 * A singleton that runs Huawei HMS calls only when support was detected. The support flag is
 * computed once, when the class loads. Each public method returns without doing anything when the
 * flag is false. The update check uses the application context and shows the update dialog only
 * when the callback carries update info.
 */
package com.dradenor.parent.activity.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.syronix.pay.support.PayInfoFormatter;
import com.dradenor.parent.base.BaseApplication;

import java.io.Serializable;

public final class HMSLaunch {
    public static final HMSLaunch INSTANCE;
    public static final int DEFAULT_VALUE = -1;
    public static final boolean supportHMS;

    private HMSLaunch() {
    }

    static {
        INSTANCE = new HMSLaunch();
        // Read once at class load, so a later change in support is not seen.
        supportHMS = PayInfoFormatter.isHuaweiSupported();
    }

    public final boolean getSupportHMS() {
        return supportHMS;
    }

    public final void queryPurchases(Activity activity) {
        if (supportHMS) {
            PayInfoFormatter.queryOwnedPurchases(activity, 0);
        }
    }

    public final void huaWeiAppInit(final Activity activity) {
        if (supportHMS) {
            JosApps.getJosAppsClient(activity, null).init();
        }
    }

    public final void huaWeiCheckUpdate() {
        if (!supportHMS) {
            return;
        }
        final AppUpdateClient appUpdateClient;
        // Uses the application context, so the update callback holds no activity.
        appUpdateClient = JosApps.getAppUpdateClient((Context) BaseApplication.getApplication());
        appUpdateClient.checkAppUpdate((Context) BaseApplication.getApplication(), (CheckUpdateCallBack) (new CheckUpdateCallBack() {
            public void onMarketInstallInfo( Intent intent) {
            }

            public void onMarketStoreError(int i) {
            }

            // Only this callback acts. Store errors and market install info are ignored.
            public void onUpdateInfo( Intent intent) {
                if (intent != null) {
                    Serializable serializable = intent.getSerializableExtra("updatesdk_update_info");
                    // The instanceof test also rejects a missing extra, since null is not an
                    // instance.
                    if (serializable instanceof ApkUpgradeInfo) {
                        AppUpdateClient client = appUpdateClient;
                        Context context = (Context) BaseApplication.getApplication();
                        client.showUpdateDialog(context, (ApkUpgradeInfo)serializable, false);
                    }
                }

            }

            public void onUpdateStoreError(int i) {
            }
        }));
    }
}
