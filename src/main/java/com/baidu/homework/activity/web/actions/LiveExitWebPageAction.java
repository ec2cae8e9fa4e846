/*
 * Hides web views shown by the activity's PluginViewManager, either all of them or a chosen set of
 * url-to-pid entries, at once or after delayTime. It acts only for a LiveBaseActivity that has a
 * plugin and a non-null body, otherwise it returns early, and the callback is never used.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.plugin.PluginViewManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐藏网页View <br>
 */
public class LiveExitWebPageAction extends WebAction {
	private static final String KEY_EXIT_ALL = "exitAll";
	private static final String KEY_URLS = "urls";
	private static final String KEY_URL = "url";
	private static final String KEY_PID = "pid";
	private static final String KEY_NEED_DELAY = "needDelay";
	private static final String KEY_DELAY_TIME = "delayTime";

	@Override
	public void onAction(Activity activity, JSONObject body, HybridWebView.ActionCallback callback) throws JSONException {
		if (!(activity instanceof LiveBaseActivity) || body == null) {
			return;
		}
		PluginViewManager plugin = ((LiveBaseActivity) activity).getPlugin();
		if (plugin == null){
			return;
		}
		// Only exitAll 1 hides everything; an absent or any other value falls through to the urls
		// list.
		int exitAll = body.optInt(KEY_EXIT_ALL);
		// needDelay 1 hides after delayTime; any other value, including absent, hides at once.
		int needDelay = body.optInt(KEY_NEED_DELAY, 0) == 1 ? 1 : 0;
		// An absent delayTime reads as 0 and is passed on unchanged; it is only used when
		// needDelay is 1.
		int delayTime = body.optInt(KEY_DELAY_TIME, 0);

		if (exitAll == 1) {
			if (needDelay != 0) {
				plugin.hideAllDelay(delayTime);
			} else {
				plugin.hideAll();
			}
		} else {
			// A missing urls value, a non-array value or an empty array hides nothing.
			JSONArray urls = body.optJSONArray(KEY_URLS);
			if (urls != null && urls.length() > 0) {
				// Maps each url to its pid. Items that are not objects are skipped, a missing url
				// becomes the empty key and a missing pid becomes 0. A repeated url keeps its last
				// pid, so [{url: a, pid: 3}, {url: a, pid: 5}] gives {a: 5}.
				Map<String, Integer> urlPids = new HashMap<>();
				int count = urls.length();
				for (int i = 0; i < count; i++) {
					JSONObject item = urls.optJSONObject(i);
					if (item != null) {
						urlPids.put(item.optString(KEY_URL), item.optInt(KEY_PID));
					}
				}
				if (needDelay != 0){
					plugin.hideDelay(urlPids, delayTime);
				} else {
					plugin.hide(urlPids);
				}
			}
		}
	}

}
