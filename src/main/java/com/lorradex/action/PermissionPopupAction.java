/*
 * Registers a listener under adId, calls TTDelegateActivity.i with context, adId and
 * appManageModel, and then reports success at once. The listener forwards deny, confirm and cancel
 * to permissionPopupListener. Each choice then goes to sendEvent with its configured event name.
 * sendEvent tracks only when materialMeta is set and the name is non-empty, so a missing name
 * still forwards the choice but records nothing.
 */
package com.lorradex.action;

import android.content.Context;
import android.text.TextUtils;

import com.lorradex.annotation.ClassMeta;
import com.lorradex.callback.ActionCallback;
import com.lorradex.event.EventTracker;
import com.lorradex.filter.ValueFilter;
import com.lorradex.model.TemplateContext;
import com.lorradex.popup.PopupListenerRegistry;
import com.lorradex.popup.PopupListenerRegistry.PopupListener;
import com.lorradex.serialize.SerializedClass;
import com.lorradex.serialize.SerializedField;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

import java.util.HashMap;
import java.util.Map;

@SerializedClass
@ClassMeta(values = {0, 1, 121, 33})
public class PermissionPopupAction implements ValueFilter {

    @SerializedField(name = "context")
    public Context context;

    @SerializedField(name = "ad_id")
    public String adId;

    @SerializedField(name = "app_manage_model")
    public String appManageModel;

    @SerializedField(name = "permission_popup_listener")
    public PopupListener permissionPopupListener;

    @SerializedField(name = "cancel_event")
    public String cancelEvent;

    @SerializedField(name = "confirm_event")
    public String confirmEvent;

    @SerializedField(name = "deny_event")
    public String denyEvent;

    @SerializedField(name = "material_meta")
    public TemplateContext materialMeta;

    @Override
    public boolean matches(Map<String, Object> map, Map<String, Object> map1, ActionCallback actionCallback) {
        // The listener is stored under adId before the TTDelegateActivity call runs.
        PopupListenerRegistry.register(adId, createPopupListener());
        TTDelegateActivity.i(context, adId, appManageModel);
        // Success does not depend on which choice the user later makes.
        actionCallback.onSuccess(map1);
        return true;
    }

    private PopupListener createPopupListener() {
        return new PopupListener() {

            @Override
            public void onDeny() {
                // With no listener set, both forwarding and tracking are skipped.
                if (permissionPopupListener == null) {
                    return;
                }
                // The listener is called before tracking, so a forwarded choice happens even if
                // the event is later skipped.
                permissionPopupListener.onDeny();
                sendEvent(denyEvent);
            }

            @Override
            public void onConfirm() {
                if (permissionPopupListener == null) {
                    return;
                }
                permissionPopupListener.onConfirm();
                sendEvent(confirmEvent);
            }

            @Override
            public void onCancel() {
                if (permissionPopupListener == null) {
                    return;
                }
                permissionPopupListener.onCancel();
                sendEvent(cancelEvent);
            }
        };
    }

    private void sendEvent(String eventTag) {
        // For example, if confirmEvent is null or empty, a confirm is forwarded to the listener
        // but EventTracker.track is never called.
        if (materialMeta == null || TextUtils.isEmpty(eventTag)) {
            return;
        }

        // The payload carries materialMeta and context; context may be null here because it is not
        // checked.
        Map<String, Object> payload = new HashMap<>();
        payload.put("material_meta", materialMeta);
        payload.put("context", context);
        EventTracker.track(eventTag, materialMeta.getTrackingInfo(), payload);
    }
}
