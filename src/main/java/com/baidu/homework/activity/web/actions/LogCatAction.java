/*
 * Writes the request's "content" string to the info log through LegacyLogHelper; an absent content
 * logs "", a thrown exception is printed, and the page's callback is never used.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.params.LegacyLogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class LogCatAction extends WebAction {
	@Override
	public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ActionCallback returnCallback) throws JSONException {
		if (jsonObject != null) {
			try {
				LegacyLogHelper.logInfo((Object) jsonObject.optString("content"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
