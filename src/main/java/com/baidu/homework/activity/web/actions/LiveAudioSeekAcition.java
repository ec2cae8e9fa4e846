/*
 * Seeks one named audio source to the body's position through the shared AudioPlayer, passing the
 * page's callback. An empty or missing srcName does nothing.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveAudioSeekAcition extends WebAction {
	@Override
	public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) throws JSONException {
		if (params != null) {
			String srcName = params.optString("srcName");
			// An absent or non-numeric position reads as 0, and that 0 is passed to seek.
			int position = params.optInt("position");
			if (!TextUtils.isEmpty(srcName)) {
				AudioPlayer.getInstance().seek(srcName, position, callback);
			}
		}
	}

}
