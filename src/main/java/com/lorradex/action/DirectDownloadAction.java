/*
 * Configures a new DownloadPopupManager from the serialized flags and attaches a download model
 * chosen by createDownloadModel. A download starts only when the manager's canDownload(false)
 * reports true. When the check fails, onFailure is reported and startDownload is never called.
 * Otherwise startDownload receives appManageModel, eventTag, downloadUrl and the start listener,
 * and onSuccess follows at once. matches returns true on both paths.
 */
package com.lorradex.action;

import android.content.Context;

import com.lorradex.annotation.ClassMeta;
import com.lorradex.callback.ActionCallback;
import com.lorradex.download.AppMarketDownloadModel;
import com.lorradex.download.DefaultDownloadModel;
import com.lorradex.download.DownloadModel;
import com.lorradex.download.DownloadPopupManager;
import com.lorradex.download.LandingPageDownloadModel;
import com.lorradex.filter.ValueFilter;
import com.lorradex.listener.DownloadDialogListener;
import com.lorradex.listener.StartDownloadListener;
import com.lorradex.model.AppManageModel;
import com.lorradex.model.TemplateContext;
import com.lorradex.serialize.SerializedClass;
import com.lorradex.serialize.SerializedField;

import java.util.Map;

/**
 * 直接下载动作
 */
@SerializedClass
@ClassMeta(values = {0, 1, 121, 6})
public class DirectDownloadAction implements ValueFilter {

    @SerializedField(name = "context")
    public Context context;

    @SerializedField(name = "material_meta")
    public TemplateContext materialMeta;

    @SerializedField(name = "is_direct_download")
    public boolean directDownload;

    // Defaults to true, so the manager is asked to show the dialog unless the serialized value
    // turns it off.
    @SerializedField(name = "is_show_download_dialog")
    public boolean showDownloadDialog = true;

    @SerializedField(name = "download_dialog_listener")
    public DownloadDialogListener downloadDialogListener;

    @SerializedField(name = "is_from_new_click_event")
    public boolean fromNewClickEvent;

    @SerializedField(name = "app_manage_model")
    public AppManageModel appManageModel;

    @SerializedField(name = "event_tag")
    public String eventTag;

    @SerializedField(name = "start_download_listener")
    public StartDownloadListener startDownloadListener;

    @SerializedField(name = "dynamic_download_dialog_type")
    public int dynamicDownloadDialogType;

    @SerializedField(name = "convert_from_landing_page")
    public boolean convertFromLandingPage;

    @SerializedField(name = "download_url")
    public String downloadUrl;

    @SerializedField(name = "is_app_market_convert")
    public boolean appMarketConvert;

    @Override
    public boolean matches(Map<String, Object> map, Map<String, Object> map1, ActionCallback actionCallback) {
        // A manager is built on each call, so settings from one invocation never carry into the
        // next.
        DownloadPopupManager downloadPopupManager = new DownloadPopupManager(context, materialMeta);
        downloadPopupManager.setDirectDownload(directDownload);
        downloadPopupManager.setShowDownloadDialog(showDownloadDialog);
        downloadPopupManager.setDynamicDownloadDialogType(dynamicDownloadDialogType);
        downloadPopupManager.setFromNewClickEvent(fromNewClickEvent);
        downloadPopupManager.setDownloadDialogListener(downloadDialogListener);
        // createDownloadModel returns a new instance each time, chosen by flag precedence.
        DownloadModel downloadModel = createDownloadModel();
        downloadPopupManager.setDownloadModel(downloadModel);
        // The check is made only after every setter and the model are applied.
        boolean isDownloadAppStatus = downloadPopupManager.canDownload(false);
        if (!isDownloadAppStatus) {
            actionCallback.onFailure(map1, null);
            return true;
        }

        downloadPopupManager.startDownload(appManageModel, eventTag, downloadUrl, startDownloadListener);
        // onSuccess follows startDownload without looking at any outcome of the download itself.
        actionCallback.onSuccess(map1);
        return true;
    }

    /**
     * Picks the download model from the app market and landing page flags.
     */
    private DownloadModel createDownloadModel() {
        // The app-market flag takes precedence: with both flags true, an AppMarketDownloadModel is
        // returned.
        if (appMarketConvert) {
            return new AppMarketDownloadModel();
        }
        if (convertFromLandingPage) {
            return new LandingPageDownloadModel();
        }
        // Reached only when neither flag is set.
        return new DefaultDownloadModel();
    }
}
