/*
 * Launches a WeChat mini program through the WeChat open SDK. It takes the app id, mini program
 * user name, page path and program type from the body, with fallbacks where they are absent. The
 * request is sent straight away and the callback is never used.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开微信小程序
 *
 */
public class LiveOpenWxAppletAction extends WebAction {
	public static final String INPUT_WX_APPID = "appId";
	public static final String INPUT_WX_USERNAME = "userName";
	public static final String INPUT_WX_PATH = "path";
	public static final String INPUT_WX_TYPE = "type";


	@Override
	public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) throws JSONException {
		// The fallback app id depends on LiveCommonManager.isAirClassApp(), so a body without
		// appId gets a different id in each of the two app variants.
		String appId = params.optString(INPUT_WX_APPID, LiveCommonManager.isAirClassApp() ? "YOUR_WX_APP_ID_AIR_CLASS" : "YOUR_WX_APP_ID"); //填应用AppId
		String username = params.optString(INPUT_WX_USERNAME, "YOUR_WX_MINI_PROGRAM_ID"); //填小程序原始id
		String path = params.optString(INPUT_WX_PATH);
		// A new IWXAPI is created on every call for the chosen app id.
		IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		req.userName = username; // 填小程序原始id
		if (!TextUtils.isEmpty(path)) {
			req.path = path; //拉起小程序页面的可带参路径，不填默认拉起小程序首页
		}
		// An absent type is sent as 0.
		req.miniprogramType = params.optInt(INPUT_WX_TYPE); // 可选打开 开发版，体验版和正式版
		api.sendReq(req);
	}
}
