/*
 * Resumes one named audio source through the shared AudioPlayer and hands it the page's callback.
 * A null body or an empty or missing srcName does nothing and sends no reply.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveAudioResumeAction extends WebAction {
	@Override
	public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) throws JSONException {
		if (params != null) {
			String srcName = params.optString("srcName");
			if (!TextUtils.isEmpty(srcName)) {
				AudioPlayer.getInstance().resume(srcName, callback);
			}
		}
	}
}
