/*
 * Opens the request's "url" with LiveHelper.openUrl, then posts its "fr" value on FragmentEventBus
 * under a fixed event name with the key "fr". Both keys are read with getString, so a missing one
 * throws JSONException; a missing "fr" throws after the url has already been opened. The page's
 * callback is never used.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.helper.LiveHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenOnlineServiceWebAction extends WebAction {
    public static final String INPUT_URL = "url";
    public static final String INPUT_FR = "fr";

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ActionCallback returnCallback) throws JSONException {
        LiveHelper.openUrl(activity, jsonObject.getString(INPUT_URL));
        FragmentEventBus.post("UDESK_PERSON", INPUT_FR, jsonObject.getString(INPUT_FR));
    }
}
