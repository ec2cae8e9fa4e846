/*
 * Runs a hybrid web action named in a URL passed by intent, on the IntentService worker thread.
 * onHandleIntent reads the url extra and takes the command between a fixed 14-character prefix and
 * the next "?". It resolves that command through getAction, parses the "data" query parameter into
 * a JSONObject and calls onAction with null for its first and third arguments. getAction asks
 * getActionClassName for a class name and instantiates it by reflection; if that gives nothing, it
 * asks HybridProviderHolder instead.
 */
package com.syronix.test;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.HybridCoreActionManager;
import com.syronix.action.HybridCorebusActionManager;
import com.syronix.c.HybridProviderHolder;

import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionCmdIntentService extends IntentService {

	private static final String AIRCLASS_URL_KEY = "url";
	private static final String AIRCLASS_DATA_KEY = "data";

	public ActionCmdIntentService() {
		super("ActionCmdIntentService");
	}

	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		String url = intent.getStringExtra(AIRCLASS_URL_KEY);
		// Falls back to reading the Bundle directly, with null as the default, before giving up.
		if (url == null && intent.getExtras() != null) {
			url = intent.getExtras().getString(AIRCLASS_URL_KEY, null);
		}
		if (url == null) {
			System.out.println("xxxxxxxxxxxxxxxx    url is null");
			return;
		}
		// 跳过scheme前缀，取出"?"前的cmd
		if (url.length() < 14 || url.indexOf("?", 14) < 0) {
			return;
		}
		String schemeUrl = url.substring(14);
		// For a url with its first "?" after the prefix at index 20, schemeUrl holds it at 6, so
		// cmd is characters 14 to 19.
		String cmd = schemeUrl.substring(0,schemeUrl.indexOf("?"));
		final WebAction action = getAction(cmd);
		if(action == null){
			return;
		}
		List<NameValuePair> nameValuePairList = URLEncodedUtils.parse(
				URI.create(url), "UTF-8");
		JSONObject json = new JSONObject();
		// If "data" appears more than once, the last value that parses wins; a malformed value
		// keeps the previous object, which starts empty.
		for (NameValuePair param : nameValuePairList) {
			if (param.getName().equals(AIRCLASS_DATA_KEY)) {

				try {
					json = new JSONObject(param.getValue());

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		try {
			// The first and third arguments are null, so only actions that do not need them work
			// from this path.
			action.onAction(null,json,null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 根据cmd 获取具体的action
	 */
	private WebAction getAction(String cmd) {
		WebAction action = null;
		try {
			//先反射
			String actionClassName = getActionClassName(cmd);
			if (!TextUtils.isEmpty(actionClassName)) {
				try {
					Class clazz = Class.forName(actionClassName);
					action = (WebAction) clazz.newInstance();

					try {
						// getDeclaredMethod sees only methods declared on this class, not
						// inherited ones; when it throws, the flag stays unset.
						clazz.getDeclaredMethod("onActivityResult", Activity.class, HybridWebView.class,
												int.class, int.class,
												Intent.class);
						action.isNeedOnActiviyResult = true;
					} catch (Exception e) {
					}
					// If forName, newInstance or the cast fails, control falls through to the
					// HybridProviderHolder lookup below.
					return action;
				} catch (Exception e) {
				}
			}
			//使用apt
			action = HybridProviderHolder.a().b().getAction(cmd);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return action;
	}

	/**
	 * 通过cmd在HybridCoreActionManager和HybridCorebusActionManager里面获取对应的action类名
	 */
	private String getActionClassName(String cmd) {
		String actionClsName;

		// The core manager takes precedence, and an empty name counts as not found, so the bus
		// manager is asked next.
		actionClsName = HybridCoreActionManager.getActionClassName(cmd);
		if (!TextUtils.isEmpty(actionClsName)) {
			return actionClsName;
		}
		actionClsName = HybridCorebusActionManager.getActionClassName(cmd);

		return actionClsName;
	}
}
