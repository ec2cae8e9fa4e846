/*
 * Asks the update SDK whether a newer build of a given package is available, and opens a package's
 * detail page in the app market. checkUpdate validates its inputs, requires the market app to be
 * installed, and then hands an UpdateCallback to the SDK. The callback reduces the SDK outcomes it
 * acts on to a single UpdateListener call: onUpdateAvailable with the size, or onFailed. Access is
 * through a lazily created singleton that holds no other state.
 */
package com.huawei.hms.jos.games.assist;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.PackageManagerHelper;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;

public class AppUpdateManager {
    private static AppUpdateManager instance;

    public static synchronized AppUpdateManager getInstance() {
        if (instance == null) {
            instance = new AppUpdateManager();
        }
        return instance;
    }

    /**
     * A null listener makes it return with only a log line, because there is no one to notify. The
     * empty package name, null context and missing market checks each call onFailed once and stop.
     */
    public void checkUpdate(Context context, String packageName, int targetVersionCode, UpdateListener callBack) {
        if (callBack == null) {
            HMSLog.w("AppUpdateManager", "callBack can not be null");
            return;
        }

        if (TextUtils.isEmpty(packageName)) {
            HMSLog.w("AppUpdateManager", "packageName can not be empty");
            callBack.onFailed();
            return;
        }

        if (context == null) {
            HMSLog.w("AppUpdateManager", "context can not be null");
            callBack.onFailed();
            return;
        }

        PackageManagerHelper helper = new PackageManagerHelper(context);
        int packHiapp = helper.getPackageVersionCode("com.huawei.appmarket");
        // A version code of 0 is taken to mean the market app is not installed. In that case the
        // SDK is never called.
        if (packHiapp == 0) {
            callBack.onFailed();
            HMSLog.w("AppUpdateManager", "not install appmarket");
            return;
        }

        // targetVersionCode becomes the callback's minimum. For example, with a target of 120, an
        // offered version of 125 or 120 is reported as available, while 118 leads to onFailed.
        UpdateCallback argCallBack = new UpdateCallback(packageName, targetVersionCode, callBack);
        UpdateSdkAPI.checkTargetAppUpdate(context, packageName, argCallBack);
    }

    /**
     * Uses the activity held by GameContextHolder rather than one passed in. It does nothing when
     * there is no usable activity or the package name is empty. Naming the market package in the
     * intent limits delivery to that app, and if the activity cannot be found the exception is
     * only logged.
     */
    public void openAppDetail(String packageName) {
        Activity activity = GameContextHolder.getInstance().getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        try {
            Intent intent = new Intent();
            intent.setAction("com.huawei.appmarket.intent.action.AppDetail");
            intent.putExtra("APP_PACKAGENAME", packageName);
            intent.setPackage("com.huawei.appmarket");
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            HMSLog.e("AppUpdateManager", "can not open hiapp");
        }
    }

    public interface UpdateListener {
        void onFailed();

        /**
         * The argument receives the size value from ApkUpgradeInfo.
         */
        void onUpdateAvailable(int i);
    }

    private static class UpdateCallback implements CheckUpdateCallBack {
        private final String packageName;
        private final int minVersionCode;
        private final UpdateListener callback;

        private UpdateCallback(String packageName, int minVersionCode, UpdateListener callback) {
            this.packageName = packageName;
            this.minVersionCode = minVersionCode;
            this.callback = callback;
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            // A null intent returns without calling the listener, so the caller gets neither
            // onUpdateAvailable nor onFailed.
            if (intent == null) {
                return;
            }

            Serializable info = intent.getSerializableExtra("updatesdk_update_info");
            if (info instanceof ApkUpgradeInfo) {
                ApkUpgradeInfo upgradeInfo = (ApkUpgradeInfo)info;
                String updatePackageName = upgradeInfo.getPackage_();
                int updateVersionCode = upgradeInfo.getVersionCode_();
                int size = upgradeInfo.getSize_();
                HMSLog.i("AppUpdateManager", "updatePackageName:" + updatePackageName + ",updateVersionCode" + updateVersionCode + ",size:" + size);
                // Both conditions must hold: the same package and a version at or above the
                // minimum. The size is passed on unchanged.
                if (this.packageName.equals(updatePackageName) && updateVersionCode >= this.minVersionCode) {
                    this.callback.onUpdateAvailable(size);
                } else {
                    HMSLog.i("AppUpdateManager", "updatePackageName:" + updatePackageName+ ",updateVersionCode" + updateVersionCode);
                    this.callback.onFailed();
                }
            } else {
                HMSLog.w("AppUpdateManager", "info not instanceof ApkUpgradeInfo");
                this.callback.onFailed();
            }
        }

        /**
         * This callback and both store-error callbacks all map to onFailed. The return codes are
         * ignored.
         */
        @Override
        public void onMarketInstallInfo(Intent intent) {
            HMSLog.w("AppUpdateManager", "info not instanceof ApkUpgradeInfo");
            this.callback.onFailed();
        }

        @Override
        public void onMarketStoreError(int returnCode) {
            this.callback.onFailed();
        }

        @Override
        public void onUpdateStoreError(int returnCode) {
            this.callback.onFailed();
        }
    }
}
