/*
 * Sends the user to a phone screen. A logged-in user with no phone on record goes to the binding
 * screen. Otherwise the modify screen opens with the current number. Each screen is started for a
 * result with its own request code.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.passport.UserPhoneBindActivity;
import com.dradenor.parent.activity.user.ModifyPhoneNumActivity;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.user.LoginUtils;

import org.json.JSONObject;

public final class BindOrModifyPhoneAction extends WebAction {
    private static final int REQUEST_CODE_BIND_PHONE = 2;
    private static final int REQUEST_CODE_MODIFY_PHONE = 1;
    public static final Companion Companion = new Companion();
    
    @Override
    public void onAction(Activity webActivity, JSONObject params, HybridWebView.ActionCallback returnCallback) {
        if (webActivity == null) {
            return;
        }
        LoginUtils loginUtils = LoginUtils.getInstance();
        UserInfo.User user = loginUtils.getUser();
        // When no user is logged in, phone is null and is handled like an empty phone, so the
        // binding screen opens.
        String phone = user != null ? user.phone : null;
        if (TextUtils.isEmpty(phone)) {
            // Request code 2 separates the bind result from the modify result, which uses 1.
            webActivity.startActivityForResult(UserPhoneBindActivity.createIntent(webActivity, 2), REQUEST_CODE_BIND_PHONE);
        } else {
            webActivity.startActivityForResult(ModifyPhoneNumActivity.ModifyPhoneNumLauncher.createIntent(webActivity, phone), REQUEST_CODE_MODIFY_PHONE);
        }
    }
    
    public static final class Companion {
        private Companion() {
        }
    }
}
