/*
 * Opens the phone binding screen and, when it returns, tells the page whether the logged-in user
 * now has a phone number. The page's callback is kept in a field between onAction and
 * onActivityResult.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.passport.UserPhoneBindActivity;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.user.LoginUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定电话号码的Action
 */
public class GoBindPhoneAction extends WebAction{
	
	/**
	 * Matched in onActivityResult to pick out the result of the screen started here.
	 */
	private static final int REQUEST_CODE = 3333;
	
	private HybridWebView.ActionCallback callback;

	@Override
	public void onAction(Activity curActivity, JSONObject actionObject,
			HybridWebView.ActionCallback returnCallback) {
		this.callback = returnCallback;
		curActivity.startActivityForResult(
				UserPhoneBindActivity.createIntent(curActivity, 2),
				REQUEST_CODE);
	}

	@Override
	public void onActivityResult(Activity curActivity, HybridWebView webView,
			int requestCode, int resultCode, Intent data) {
		// The result code and data are ignored; binding is judged from the current user's stored
		// phone, so a cancelled screen still reports 1 if a phone was already bound.
		if (requestCode == REQUEST_CODE) {
			UserInfo.User user = LoginUtils.getInstance().getUser();
			try {
				JSONObject resultObj = new JSONObject();
				// isBind is 1 only when a user exists and has a non-empty phone, otherwise 0.
				if (user != null && !TextUtils.isEmpty(user.phone)) {
					resultObj.put("isBind", 1);
				} else {
					resultObj.put("isBind", 0);
				}
				if (callback != null) {
					callback.call(resultObj);
				}
			} catch (JSONException e) {
			}
		}
		super.onActivityResult(curActivity, webView, requestCode, resultCode,
				data);
	}

}
