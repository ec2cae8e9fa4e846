/*
 * Forwards the page's request to LiveCacheWebActivity.showMainView and ignores the body and
 * callback. For any other activity, or a null one, the call only writes an error log line that
 * includes the activity.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.live.web.LiveCacheWebActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.log.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐藏LoadingView, 显示mainWebView <br>
 * 只能用于 LiveCacheWebActivity,否则不能生效 <br>
 */
public class LiveCacheLoadingTypeClose extends WebAction {
	@Override
	public void onAction(Activity activity, JSONObject body, HybridWebView.ActionCallback callback) throws JSONException {
		if (activity != null && activity instanceof LiveCacheWebActivity) {
			((LiveCacheWebActivity) activity).showMainView();
		} else {
			ErrorLogger.log("CloseGradeLoadingAction.onAction, there has error, activity=["+activity+"]");
		}
	}
}
