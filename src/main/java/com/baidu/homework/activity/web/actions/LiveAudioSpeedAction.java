/*
 * Passes the body's srcName and speed to AudioPlayer.speed along with the page's callback.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveAudioSpeedAction extends WebAction {
	@Override
	public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) throws JSONException {
		if (params != null) {
			String srcName = params.optString("srcName");
			// optDouble yields NaN when speed is absent, and srcName is passed through even when
			// it is empty.
			double speed = params.optDouble("speed");
			AudioPlayer.getInstance().speed(srcName, speed, callback);
		}
	}
}
