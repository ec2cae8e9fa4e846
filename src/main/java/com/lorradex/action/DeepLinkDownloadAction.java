/*
 * Parses the serialized app-info and deep-link JSON and builds AppDownloadParams and a
 * DeepLinkTask from them. It then copies the conversion flags, adapter, convert tag, PiP
 * controller and click flag onto the task and executes it. The task's boolean result chooses
 * onSuccess or onFailure. Unlike AppDownloadAction, no readiness check runs first: every step
 * happens on each call, and matches always returns true.
 */
package com.lorradex.action;

import android.content.Context;

import com.lorradex.adapter.DownloadAdapter;
import com.lorradex.annotation.ClassMeta;
import com.lorradex.callback.ActionCallback;
import com.lorradex.filter.ValueFilter;
import com.lorradex.model.AppInfo;
import com.lorradex.model.DeepLink;
import com.lorradex.model.TemplateContext;
import com.lorradex.parser.AppModelFactory;
import com.lorradex.pip.PipController;
import com.lorradex.serialize.SerializedClass;
import com.lorradex.serialize.SerializedField;
import com.lorradex.task.AppDownloadParams;
import com.lorradex.task.DeepLinkTask;

import java.util.Map;

import org.json.JSONObject;

@SerializedClass
@ClassMeta(values = {0, 1, 121, 139})
public class DeepLinkDownloadAction implements ValueFilter {

    @SerializedField(name = "context")
    public Context context;

    @SerializedField(name = "material_meta")
    public TemplateContext materialMeta;

    @SerializedField(name = "event_tag")
    public String eventTag;

    @SerializedField(name = "convert_tag")
    public String convertTag;

    @SerializedField(name = "convert_from_downloader")
    public boolean convertFromDownloader;

    @SerializedField(name = "convert_from_landing_page")
    public boolean convertFromLandingPage;

    @SerializedField(name = "app_info")
    public JSONObject appInfo;

    @SerializedField(name = "deep_link")
    public JSONObject deepLink;

    @SerializedField(name = "is_click_button")
    public volatile boolean clickButton;

    @SerializedField(name = "pip_controller")
    public PipController pipController;

    @SerializedField(name = "download_adapter")
    public DownloadAdapter downloadAdapter;

    @Override
    public boolean matches(Map<String, Object> map, Map<String, Object> map1, ActionCallback actionCallback) {
        // The app-info JSON is parsed again on each call, so the params always reflect the current
        // field value.
        AppInfo app = AppModelFactory.parseAppInfo(appInfo);
        AppDownloadParams appDownloadParams = new AppDownloadParams(app, context, materialMeta, map1);
        // eventTag is set on the params and also passed to the task constructor, so both objects
        // carry the same tag.
        appDownloadParams.setEventTag(eventTag);
        // A new DeepLink wraps the deepLink JSON on each call; map1 is shared with the params, the
        // constructor and execute.
        DeepLinkTask deepLinkTask = new DeepLinkTask(appDownloadParams, materialMeta, eventTag, new DeepLink(deepLink), context, map1, false);
        deepLinkTask.setConvertFromDownloader(convertFromDownloader);
        deepLinkTask.setConvertFromLandingPage(convertFromLandingPage);
        deepLinkTask.setDownloadAdapter(downloadAdapter);
        deepLinkTask.setConvertTag(convertTag);
        deepLinkTask.setPipController(pipController);
        deepLinkTask.setClickButton(clickButton);
        // The callback is told the outcome after execute returns, and map1 is passed back in both
        // cases.
        if (deepLinkTask.execute(map1)) {
            actionCallback.onSuccess(map1);
        } else {
            actionCallback.onFailure(map1, null);
        }
        return true;
    }

}
