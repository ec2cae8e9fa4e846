/*
 * Resolves a SaaS status, caches it on materialMeta and records it in map1, then builds
 * SaasTaskParams. The params are wrapped in a SaasCallbackTask, which is nested inside a SaasTask
 * that is executed. execute's result picks onSuccess or onFailure. actionCallback is also handed
 * to both tasks. matches returns true only when isReady fails and returns false after running the
 * task.
 */
package com.lorradex.action;

import android.content.Context;
import android.view.View;

import com.lorradex.annotation.ClassMeta;
import com.lorradex.callback.ActionCallback;
import com.lorradex.filter.ValueFilter;
import com.lorradex.model.TemplateContext;
import com.lorradex.saas.SaasManager;
import com.lorradex.serialize.SerializedClass;
import com.lorradex.serialize.SerializedField;
import com.lorradex.task.SaasCallbackTask;
import com.lorradex.task.SaasTask;
import com.lorradex.task.SaasTaskParams;

import java.util.HashMap;
import java.util.Map;

@SerializedClass
@ClassMeta(values = {0, 1, 121, 70})
public class SaasInteractionAction implements ValueFilter {

    @SerializedField(name = "context")
    public Context context;

    @SerializedField(name = "material_meta")
    public TemplateContext materialMeta;

    @SerializedField(name = "event_tag")
    public String eventTag;

    @SerializedField(name = "dpa_tag")
    public String dpaTag;

    // -1 marks the type as unset; in that case setLiveSaasInteractionType is not called.
    @SerializedField(name = "live_saas_interaction_type")
    public int liveSaasInteractionType = -1;

    @SerializedField(name = "view")
    public View view;

    @SerializedField(name = "handle_chain_data")
    public Map<String, Object> handleChainData;

    @Override
    public boolean matches(Map<String, Object> map, Map<String, Object> map1, ActionCallback actionCallback) {
        if (!isReady()) {
            actionCallback.onFailure(map1, null);
            return true;
        }

        int saasStatus;
        // -1001 means the status has not been cached on the material yet
        if (materialMeta.getSaasStatus() != -1001) {
            // A cached value is reused, so SaasManager is queried only while the material still
            // holds -1001.
            saasStatus = materialMeta.getSaasStatus();
        } else {
            saasStatus = SaasManager.getInstance().getStatus();
            materialMeta.setSaasStatus(saasStatus);
        }
        // The status is put into map1 before the params and tasks are built, so every object that
        // receives map1 sees it.
        map1.put("saas_status_while_click", saasStatus);

        SaasTaskParams params = new SaasTaskParams(materialMeta, context, eventTag, dpaTag, map1);
        if (liveSaasInteractionType != -1) {
            params.setLiveSaasInteractionType(liveSaasInteractionType);
        }
        params.setView(view);
        params.setHandleChainData(handleChainData);
        // The callback task holds the params, and the outer task receives the callback task, so
        // execution reaches the params through that nesting.
        SaasCallbackTask saasCallbackTask = new SaasCallbackTask(params, materialMeta, actionCallback, map1, eventTag);
        SaasTask task = new SaasTask(saasCallbackTask, context, materialMeta, eventTag, map1, actionCallback);
        if (task.execute(new HashMap<>())) {
            actionCallback.onSuccess(map1);
        } else {
            actionCallback.onFailure(map1, null);
        }
        // Returns false on this path whichever callback method ran.
        return false;
    }

    // Only materialMeta and context are required; the other fields may be null or unset.
    private boolean isReady() {
        if (materialMeta == null) {
            return false;
        }
        if (context == null) {
            return false;
        }
        return true;
    }
}
