/*
 * Sends a one-time device activation report and logs a first-start event, each guarded by a
 * boolean flag in StartUpSp. activateReport returns early if the success flag is set, otherwise it
 * runs report on a background task. report gathers three device values, each falling back to "" on
 * error, and sends them through ApiRequest. The flag is set only when a non-null response arrives,
 * so a failed request is tried again on a later call.
 */
package com.dradenor.parent.utils;

import com.baidu.homework.common.task.BackgroundExecutor;
import com.baidu.homework.common.task.BackgroundTask;
import com.baidu.homework.common.net.ApiRequest;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.base.StartUpSp;
import com.dradenor.parent.common.net.model.v1.ApiActivation;
import com.dradenor.parent.stat.StatKt;

public final class ActivateReportUtil {

    public static final ActivateReportUtil INSTANCE = new ActivateReportUtil();

    private ActivateReportUtil(){

    }

    /**
     * 激活上报
     */
    public static final void activateReport(){
        // No request is sent once an earlier response has set this flag.
        if (StartUpSp.getInstance().getBoolean("activate_report_success", false)) {
            return;
        }
        BackgroundExecutor.execute(new BackgroundTask() {
            @Override
            public void work() {
                report();
            }
        });
    }

    private static final void report(){
        String androidId = "";
        try {
            // Each identifier is read in its own try block, so one failing lookup still lets the
            // others and the request go ahead.
            androidId = CommonDeviceUtil.getAndroidId();
        } catch (Exception unused) {
        }
        String idfa = "";
        try {
            // The idfa value is taken from getImei, which returns "" when the phone-state
            // permission is missing.
            idfa = CommonDeviceUtil.getImei();
        } catch (Exception unused) {
        }
        String mac = "";
        try {
            mac = CommonDeviceUtil.getWifiMac();
        } catch (Exception unused) {
        }
        try {
            ApiActivation.Input input =
                    ApiActivation.Input.buildInput(androidId, idfa, mac);
            ApiRequest.request(
                    BaseApplication.getApplication(),
                    input,
                    new ApiRequest.ResponseListener<ApiActivation>() {
                        @Override
                        public void onResponse(ApiActivation response) {
                            if (response != null) {
                                // Any non-null response counts as success; no fields of the
                                // response are checked.
                                StartUpSp.getInstance().putBoolean("activate_report_success", true);
                            }
                        }
                    },
                    null);
        } catch (Throwable th) {
        }
    }

    public final void reportStartApp() {
        // The flag is written before logging, so if logging throws the event is not logged again
        // on later starts.
        if (!StartUpSp.getInstance().getBoolean("user_first_start", false)) {
            StartUpSp.getInstance().putBoolean("user_first_start", true);
            try {
                StatKt.log("USER_FIRST_STARTAPP_IDFA", "IDFA", CommonDeviceUtil.getImei());
            } catch (Throwable th) {
            }
        }
    }
}
