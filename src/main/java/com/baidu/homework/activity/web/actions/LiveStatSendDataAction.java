/*
 * Forwards a page's statistics event to WorkEventUtils.sendEvent. The "name" string is the event,
 * and the "params" object is flattened into an array of alternating keys and values. Requests
 * without a name are dropped, and the callback is never called in any case.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.event.WorkEventUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveStatSendDataAction extends WebAction {

	String INPUT_NAME = "name";
	String INPUT_DATA = "params";
	String INPUT_LASTFROM="lastfrom";
    String INPUT_ORIFROM="orifrom";
	
    
	@Override
	public void onAction(Activity context, JSONObject jsonObject,
			HybridWebView.ActionCallback returnCallback) throws JSONException {
		String eventName = jsonObject.optString(INPUT_NAME);
		// optString gives "" for an absent name, so such requests end here.
		if (eventName == null || eventName.equals("")) {
			return;
		}

		JSONObject jsonObj = jsonObject.optJSONObject(INPUT_DATA);
		if (jsonObj == null) {
            WorkEventUtils.sendEvent(eventName, new String[0]);
		} else {
			// Example: {"a":1,"b":"x"} becomes ["a","1","b","x"], ordered by the JSONObject's key
			// iteration.
			ArrayList<String> ss = new ArrayList<String>();
			Iterator<String> iterator = jsonObj.keys();
			while (iterator.hasNext()) {
				String k = iterator.next();
				String v = jsonObj.optString(k);
				if (k != null && v != null) {
					ss.add(k);
					ss.add(v);
				}
			}
			// Because the array already has the list's size, toArray fills it in place.
			String s[] = new String[ss.size()];
            WorkEventUtils.sendEvent(eventName, ss.toArray(s));
		}
	}

}
