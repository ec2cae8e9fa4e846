/*
 * Checks that materialMeta, context and miniAppInfo are set, then runs a MiniAppOpenTask and
 * reports its result to the callback. miniAppInfo is only tested for presence and is not passed to
 * the task. matches returns true on every path.
 */
package com.lorradex.action;

import android.content.Context;

import com.lorradex.annotation.ClassMeta;
import com.lorradex.callback.ActionCallback;
import com.lorradex.filter.ValueFilter;
import com.lorradex.model.TemplateContext;
import com.lorradex.serialize.SerializedClass;
import com.lorradex.serialize.SerializedField;
import com.lorradex.task.MiniAppOpenTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SerializedClass
@ClassMeta(values = {0, 1, 121, 118})
public class MiniAppOpenAction implements ValueFilter {

    @SerializedField(name = "context")
    public Context context;

    @SerializedField(name = "material_meta")
    public TemplateContext materialMeta;

    @SerializedField(name = "event_tag")
    public String eventTag;

    @SerializedField(name = "convert_from_landing_page")
    public boolean convertFromLandingPage;

    @SerializedField(name = "wc_miniapp_info")
    public JSONObject miniAppInfo;

    @SerializedField(name = "landing_page_source")
    public int landingPageSource;


    @Override
    public boolean matches(Map<String, Object> map, Map<String, Object> map1, ActionCallback actionCallback) {
        if (!isReady()) {
            actionCallback.onFailure(map1, null);
            return true;
        }
        // actionCallback goes into the task as well, and matches also calls onSuccess or onFailure
        // on it after execute returns.
        MiniAppOpenTask task = new MiniAppOpenTask(materialMeta, context, convertFromLandingPage, eventTag, map1, actionCallback, landingPageSource, false);
        // execute receives a new empty map, while map1 reaches the task through its constructor.
        if (task.execute(new HashMap<>())) {
            actionCallback.onSuccess(map1);
        } else {
            actionCallback.onFailure(map1, null);
        }
        return true;
    }

    // Checks stop at the first null, in the order materialMeta, context, miniAppInfo.
    private boolean isReady() {
        if (materialMeta == null) {
            return false;
        }

        if (context == null) {
            return false;
        }

        return miniAppInfo != null;
    }
}
