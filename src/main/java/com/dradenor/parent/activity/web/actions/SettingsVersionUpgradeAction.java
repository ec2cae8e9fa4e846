/*
 * Runs the settings version-upgrade check for a web caller. onAction first clears the unread
 * update badge and records the latest normal version as clicked. It then asks AppUpdater to check
 * for an update with the source "setup". When the updater reports status 1, handleUpdateCallback
 * waits 100 ms on TaskExecutor and replies to the page with the current unread count and version
 * name.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import app.message.MessageUnreadRegistry;
import app.message.MessageUnreadRegistry.MessageType;
import app.prefs.PreferenceHelper;
import app.update.AppUpdater;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.base.CommonPreference;

import task.Task;
import task.TaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置->版本升级
 */
@FeAction(name = "settingsVersionUpgrade")
public final class SettingsVersionUpgradeAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;


    public SettingsVersionUpgradeAction() {
        super();
    }

    @Override
    public void onAction(Activity curActivity, JSONObject injectJson, HybridWebView.JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{curActivity, injectJson, jsCallback}, this, changeQuickRedirect, false, 26945, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both objects are needed later: the activity for the update check and the finishing test,
        // and the callback for the reply. If either is missing, nothing is changed or checked.
        if (curActivity == null || jsCallback == null) {
            return;
        }
        int updateUnread = MessageUnreadRegistry.getCount(MessageType.USER_UPDATE_MESSAGE);
        // Only while a badge is showing is the count reset to 0. The stored latest normal version
        // name is then copied to the clicked-version key, which marks that version as seen.
        if (updateUnread > 0) {
            MessageUnreadRegistry.updateCount(MessageType.USER_UPDATE_MESSAGE, 0);
            String versionName = PreferenceHelper.getString(CommonPreference.KEY_UPDATE_LAST_NORMAL_VERSION_NAME);
            PreferenceHelper.putString(CommonPreference.KEY_UPDATE_LAST_NORMAL_CLICK_VERSION_NAME, versionName);
        }

        // The status reaches the lambda untyped and is cast to Integer before being handed to
        // handleUpdateCallback.
        AppUpdater.checkUpdate(curActivity, false, "setup",
                null, status -> handleUpdateCallback(curActivity, jsCallback, (Integer) status));

    }

    /**
     * Replies only for status 1. A null status, any other value, or a finishing activity ends the
     * call without a reply.
     */
    public static void handleUpdateCallback(final Activity curActivity, final HybridWebView.JsCallback jsCallback, final Integer status) {
        if (PatchProxy.proxy(new Object[]{curActivity, jsCallback, status}, null, changeQuickRedirect, true, 26946, new Class[]{Activity.class, HybridWebView.JsCallback.class, Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (status == null || status != 1) {
            return;
        }
        // A finishing activity means the page is closing, so no reply is scheduled for it.
        if (curActivity.isFinishing()) {
            return;
        }

        // The reply is built inside the delayed task. Its unread count and version name are
        // therefore read as they stand 100 ms after the callback, not at the moment the callback
        // fires.
        TaskExecutor.postDelayed(new Task() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26947, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                JSONObject json = new JSONObject();

                int updateUnread = MessageUnreadRegistry.getCount(MessageType.USER_UPDATE_MESSAGE);
                String versionName = PreferenceHelper.getString(CommonPreference.KEY_UPDATE_LAST_NORMAL_VERSION_NAME);
                try {
                    json.put("updateUnreadMessage", updateUnread);
                    json.put("versionName", versionName);
                } catch (JSONException e) {
                    // put with a non-null key and an int or String value does not fail. If it ever
                    // throws, the exception is rethrown unchecked instead of being swallowed.
                    throw new RuntimeException(e);
                }
                // The payload has the form {"updateUnreadMessage":0,"versionName":...}.
                jsCallback.call(json);
            }
        }, 100);

    }

}
