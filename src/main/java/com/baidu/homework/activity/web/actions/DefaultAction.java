/*
 * Fallback handler that ignores the action object and only answers the page with a failure flag.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认的Action，返回调用方callResult为false
 *
 */
public class DefaultAction extends WebAction {

	@Override
	public void onAction(Activity curActivity, JSONObject actionObject,
			HybridWebView.ActionCallback returnCallback) throws JSONException {
		// With a null callback the action has no effect at all.
		if (returnCallback != null) {
			JSONObject result = new JSONObject();
			result.put("callResult", false);
			returnCallback.call(result);
		}
	}
}
