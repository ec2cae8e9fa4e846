/*
 * Links a login cookie from the web page to the native session and tells the page whether that
 * worked. The cookie is saved as the passport token, and then the user info is requested. The page
 * gets {"status":1} when that request answers, or {"status":0} when input is missing or the
 * request fails.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.widget.HybridWebView.JsCallback
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.passport.PassportSessionManager
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.common.net.model.v1.UserInfo
import org.json.JSONException
import org.json.JSONObject

/**
 * 同步登录状态
 */
@FeAction(name = "saleLoginStatusSynchro")
class SaleLoginStatusSynchroAction : WebAction() {

	companion object {
		const val INPUT_COOKIE = "cookie"
	}

	override fun onAction(activity: Activity?, input: JSONObject?, callback: JsCallback?) {
		if (activity == null || input == null) {
			returnCallbackStatus(0,callback)
			return
		}

		// A missing "cookie" key gives an empty string here, so the page gets status 0 and nothing
		// is saved.
		val cookie = input.optString(INPUT_COOKIE)
		if (cookie == null||cookie.isEmpty()) {
			returnCallbackStatus(0,callback)
			return
		}

		// The token is stored before the request, so it stays stored even when the request later
		// fails and status 0 is sent.
		PassportSessionManager.saveToken(cookie)

		UserUtil.requestUserInfo(activity, object : Net.ResponseListener<UserInfo> {
			override fun onResponse(response: UserInfo?) {
				// Any response, including a null body, counts as success.
				returnCallbackStatus(1,callback)
			}
		}, object : Net.ErrorListener() {
			override fun onErrorResponse(error: NetError?) {
				returnCallbackStatus(0,callback)
			}
		})
	}

	/**
	 * A null callback means no reply reaches the page; a JSONException is only printed.
	 */
	private fun returnCallbackStatus(status:Int,callback: JsCallback?){
		try {
			val jsonObject = JSONObject()
			jsonObject.put("status",status)
			callback?.call(jsonObject)
		}catch (e:JSONException){
			e.printStackTrace()
		}
	}
}
