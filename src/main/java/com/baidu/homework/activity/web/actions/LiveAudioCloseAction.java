/*
 * Stops audio held by the shared AudioPlayer. A non-empty srcName closes that one source, while a
 * missing or empty srcName closes every source, and a null body does nothing.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveAudioCloseAction extends WebAction {
	@Override
	public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) throws JSONException {
		if (params != null) {
			String srcName = params.optString("srcName");
			if (TextUtils.isEmpty(srcName)) {
				// Both branches pass a null callback, so the page gets no reply to this action.
				AudioPlayer.getInstance().closeAll(null);
			} else {
				AudioPlayer.getInstance().close(srcName, null);
			}
		}
	}
}
