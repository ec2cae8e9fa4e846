/*
 * Checks the injected fields, builds a download task from them and runs it through a runner, then
 * reports the outcome to the ActionCallback. isReady checks the required fields and, as a side
 * effect, may fill downloadUrl from the app JSON. matches then copies every flag and listener onto
 * a DownloadTask and wraps it with pipController in a DownloadRunner. The runner's boolean result
 * picks onSuccess or onFailure, and matches returns true on every path.
 */
package com.lorradex.action;

import android.content.Context;
import android.text.TextUtils;

import com.lorradex.annotation.ClassMeta;
import com.lorradex.callback.ActionCallback;
import com.lorradex.convert.LandingPageConvert;
import com.lorradex.download.DownloadPopupManager;
import com.lorradex.downloadapi.DownloadStatusChangeListener;
import com.lorradex.filter.ValueFilter;
import com.lorradex.model.AppInfo;
import com.lorradex.model.DownloadConfig;
import com.lorradex.model.TemplateContext;
import com.lorradex.parser.AppModelFactory;
import com.lorradex.pip.PipController;
import com.lorradex.runner.DownloadRunner;
import com.lorradex.serialize.SerializedClass;
import com.lorradex.serialize.SerializedField;
import com.lorradex.task.DownloadTask;
import com.lorradex.task.DownloadTaskBase;

import java.util.Map;

import org.json.JSONObject;

@SerializedClass
@ClassMeta(values = {0, 1, 121, 49})
public class AppDownloadAction implements ValueFilter {

    @SerializedField(name = "context")
    public Context context;

    @SerializedField(name = "material_meta")
    public TemplateContext materialMeta;

    @SerializedField(name = "event_tag")
    public String eventTag;

    // Declared volatile, like clickButton and openMarketInterceptForDsp, so a write from another
    // thread is seen when matches reads the flag.
    @SerializedField(name = "convert_from_landing_page")
    public volatile boolean convertFromLandingPage = false;

    @SerializedField(name = "app")
    public JSONObject app;

    @SerializedField(name = "download_conf")
    public JSONObject downloadConf;

    @SerializedField(name = "is_click_button")
    public volatile boolean clickButton;

    // Defaults to 0 when the field is not set, and is handed unchanged to setNeedCheckCompliance.
    @SerializedField(name = "need_check_compliance")
    public int needComplianceCheck = 0;

    @SerializedField(name = "download_popup_manager")
    public DownloadPopupManager downloadPopupManager;

    @SerializedField(name = "pip_controller")
    public PipController pipController;

    @SerializedField(name = "is_open_market_intercept_for_dsp")
    public volatile boolean openMarketInterceptForDsp;

    @SerializedField(name = "download_status_listener")
    public DownloadStatusChangeListener downloadStatusListener;

    @SerializedField(name = "dialog_to_landing_page_convert")
    public LandingPageConvert dialogToLandingPageConvert;

    @SerializedField(name = "enable_update_download_model")
    public boolean enableUpdateDownloadModel;

    @SerializedField(name = "download_url")
    public String downloadUrl;

    @Override
    public boolean matches(Map<String, Object> map, Map<String, Object> map1, ActionCallback actionCallback) {
        // A failed readiness check still returns true; the callback gets onFailure with a null
        // second argument and no task is created.
        if (!isReady()) {
            actionCallback.onFailure(map1, null);
            return true;
        }

        // The apk type is read from map1 up front because setOpenMarketIntercept takes it together
        // with the DSP flag.
        int downloadApkType = DownloadTaskBase.getDownloadApkType(map1);
        // map1 goes both to the task constructor and to runner.execute, so the task and the runner
        // work on the same map.
        DownloadTaskBase downloadTask = new DownloadTask(materialMeta, context, eventTag, downloadPopupManager, downloadUrl, enableUpdateDownloadModel, map1, false);
        downloadTask.setClickButton(clickButton);
        downloadTask.setOpenMarketIntercept(openMarketInterceptForDsp, downloadApkType);
        downloadTask.setDownloadStatusListener(downloadStatusListener);
        downloadTask.setConvertFromLandingPage(convertFromLandingPage);
        downloadTask.setNeedCheckCompliance(needComplianceCheck);
        downloadTask.setDialogToLandingPageConvert(dialogToLandingPageConvert);
        // A new DownloadConfig wraps downloadConf on each call, so later changes to the JSON field
        // apply to the next call.
        downloadTask.setDownloadConfig(new DownloadConfig(downloadConf));
        DownloadRunner runner = new DownloadRunner(downloadTask, pipController);
        // Only the runner's boolean result decides which callback method runs; the same map1 is
        // passed to either one.
        if (runner.execute(map1)) {
            actionCallback.onSuccess(map1);
        } else {
            actionCallback.onFailure(map1, null);
        }
        return true;
    }

    // Checks run in order: materialMeta, context, downloadUrl, eventTag, then
    // downloadPopupManager, and the first missing value stops the check. For example, if
    // downloadUrl is empty and the app JSON parses to an AppInfo whose URL is non-empty, the field
    // is overwritten with that URL and stays set for later calls. If parsing yields null or an
    // empty URL, isReady returns false.
    private boolean isReady() {
        if (materialMeta == null) {
            return false;
        }

        if (context == null) {
            return false;
        }

        if (TextUtils.isEmpty(downloadUrl)) {
            AppInfo appInfo = AppModelFactory.parseAppInfo(app);
            if (appInfo != null) {
                downloadUrl = appInfo.getDownloadUrl();
            }
            if (TextUtils.isEmpty(downloadUrl)) {
                return false;
            }
        }

        if (TextUtils.isEmpty(eventTag)) {
            return false;
        }

        // The popup manager is checked last and is required because the DownloadTask constructor
        // receives it.
        return downloadPopupManager != null;
    }
}
