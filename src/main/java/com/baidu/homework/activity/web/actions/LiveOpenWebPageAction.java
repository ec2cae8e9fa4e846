/*
 * Shows a web view built from the body's data string through the activity's PluginViewManager,
 * logging the whole body first. It needs a LiveBaseActivity and a non-null body, and it never
 * replies to the page.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.params.LegacyLogHelper;
import com.syronix.plugin.PluginViewManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过传入整個View的构造数据打开网页 <br>
 */
public class LiveOpenWebPageAction extends WebAction {
	@Override
	public void onAction(Activity activity, JSONObject body, HybridWebView.ActionCallback callback) throws JSONException {
		if (body == null || !(activity instanceof LiveBaseActivity)) {
			return;
		}
		LiveBaseActivity liveBaseActivity = (LiveBaseActivity) activity;
		LegacyLogHelper.logInfo("CacheHybridWebView.load 打开 LiveOpenWebPageAction [ params: " + body + " ] ");
		PluginViewManager plugin = liveBaseActivity.getPlugin();
		// With no plugin, the body is still logged but nothing is shown; a missing data key passes
		// an empty string.
		if (plugin != null){
			plugin.showByWholeConstructor(body.optString("data"));
		}
	}

}
