/*
 * Packs caller arguments into JSONObject parameter maps and hands each map to an ImpRouter entry
 * point; the nested objects hold no state.
 */
package com.dradenor.imp.router

import android.app.Activity
import org.json.JSONObject

/**
 * 所有携带的参数的入口
 */
class ParamConstantEnter {

    object WxMiniProgram {
        /**
         * 微信小程序的入口
         * @param userName 小程序gh_id
         * @param path     对应的落地页
         */
        fun openWxMini(activity: Activity, userName: String, path: String, feSwitch: Int?) {
            val params = JSONObject()
            params.put("userName", userName)
            params.put("path", path)
            params.put("type", 0)
            // Android's JSONObject.put removes the key when the value is null, so a null feSwitch
            // leaves handlesURLScheme out of the map.
            params.put("handlesURLScheme", feSwitch)
            ImpRouter.openWxMiniProgram(activity, params)
        }
    }

    object WeChatKeFu {

        /**
         * 微信客服H5
         */
        fun openWxKf(
            activity: Activity, corpId: String, kfUrl: String,
            feSwitch: Int?, isFast: Boolean = true
        ) {
            val params = JSONObject()
            params.put("corpId", corpId)
            params.put("kfUrl", kfUrl)
            params.put("handlesURLScheme", feSwitch)
            params.put("isFast", isFast)
            // The same kfUrl is sent under both the kfUrl and the url keys.
            params.put("url", kfUrl)
            ImpRouter.openWxKF(activity, params)
        }

    }

    object OpenWindow {
        /**
         * openWindow
         */
        fun openWindowWithWxDialog(activity: Activity, url: String, feSwitch: Int?) {
            val p = JSONObject()
            p.put("url", url)
            // Here feSwitch goes under its own key name, unlike handlesURLScheme in the other two
            // entry points.
            p.put("feSwitch", feSwitch)
            ImpRouter.openWindowWithDialog(activity, p)
        }
    }
}
