/*
 * Lets web pages send HTTP requests through the app. onAction reads url, type, data and header
 * from the page, builds a ProxyFERequest and queues it, and either listener answers the page with
 * a JSON object holding status, statusStr and response. When the request's headers are read, it
 * adds the page's headers, app cookies for relative urls and the app User-Agent, and it turns the
 * data JSON into form parameters.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.text.TextUtils
import app.prefs.StringUtils
import app.task.Logger2
import com.android.volley.Request
import com.android.volley.Response
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.base.ApiConfig
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.utils.CommonParamsBuilder
import com.dradenor.parent.utils.UserAgentUtil
import httprequest.RetryPolicies
import httprequest.StringRequest
import jsonutil.JsonParser2
import org.json.JSONObject
import java.util.HashMap

/**
 * 前端使用代理请求后台直接返回前端<br></br>
 */
@FeAction(name = "proxy")
class ProxyFERequestAction : WebAction() {
    companion object {
        var log = Logger2.getLogger("ProxyFERequestAction")
        private const val ACTION_PARAM_URL = "url"                  //拼装到地址后面的参数
        private const val ACTION_PARAM_TYPE = "type"                //请求类型 post/get
        private const val ACTION_PARAM_DATA = "data"                //请求参数
        private const val ACTION_PARAM_HEADER = "header"            //头部数据
        /**
         * Status codes used here: 0 for success, -2 for a missing url, -3 for a null response
         * body, and -1 or the server error number on failure.
         */
        private const val ACTION_BACK_ERROR_NO = "status"           //0:响应成功 非0:错误类型
        private const val ACTION_BACK_ERROR_STR = "statusStr"       //错误的response
        private const val ACTION_BACK_RESPONSE = "response"         //正确的response
    }

    /*回调参数*/
    private fun callBackResponse(
        callback: HybridWebView.JsCallback?,
        status: Int,
        statusStr: String?,
        response: String?
    ) {
        // Any exception while building or sending the reply is swallowed, so the page may get no
        // answer.
        try {
            val jsonObject = JSONObject()
            jsonObject.put(ACTION_BACK_ERROR_NO, status)
            jsonObject.put(ACTION_BACK_ERROR_STR, statusStr)
            jsonObject.put(ACTION_BACK_RESPONSE, response)
            callback?.call(jsonObject)
        } catch (e: Exception) {
        }
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        callback: HybridWebView.JsCallback?
    ) {

        if (null == activity) {
            return
        }
        log.debug("onAction params=$params")

        //参数解析
        val baseUrl = params?.optString(ACTION_PARAM_URL)
        // With null params every value is null, so the url check below replies -2.
        val type = params?.optString(ACTION_PARAM_TYPE)
        val data = params?.optString(ACTION_PARAM_DATA)
        val header = params?.optString(ACTION_PARAM_HEADER)

        //url参数检测
        if (StringUtils.isEmpty(baseUrl)) {
            callBackResponse(callback, -2, "url is null", "")
            return
        }

        //请求回调
        val listener =
            NetRequest.ResponseListener<String?> { response ->
                if (response != null) {
                    log.debug("response=$response")
                    callBackResponse(callback, 0, "success", response)

                } else {
                    callBackResponse(callback, -3, "response is null", "")
                }
            }
        //错误回调
        val errorListener =
            NetRequest.ErrorListener { error ->
                //错误
                var errNo = -1
                // These defaults stay at -1 and empty text when the error carries no error code.
                var errStr: String? = ""

                val fixErr = error?.errorCode
                if (fixErr != null) {
                    errNo = fixErr.errorNo
                    errStr = fixErr.errorInfo
                }

                callBackResponse(callback, errNo, errStr, "")
            }
        //类型
        val typeInt: Int
        // Only the exact strings post or POST select POST; any other value, including Post or a
        // missing type, sends GET.
        typeInt = if ("post" == type || "POST" == type) {
            Request.Method.POST
        } else {
            Request.Method.GET
        }
        val baseUrl2 = ApiConfig.buildUrl(baseUrl)
        // Cookies are added only when the raw url is not absolute: a path like /a/b gets them,
        // while one starting with http does not.
        val pro = ProxyFERequest(
            baseUrl2!!,
            typeInt,
            header,
            baseUrl?.startsWith("http") == false,
            data ?: "",
            listener,
            errorListener
        )
        pro.retryPolicy = RetryPolicies.create(RetryPolicies.Type.NORMAL)
        // The listeners above run once the queued request completes.
        NetRequest.getRequestQueue().add(pro)
    }

    /**
     * Header and data stay raw strings until Volley asks for headers and params, so they are
     * parsed only when the request is sent.
     */
    class ProxyFERequest(
        url: String,
        method: Int,
        var header: String?,
        var addCookie: Boolean,
        var data: String,
        listener: Response.Listener<String?>?,
        errorListener: Response.ErrorListener?
    ) :
        StringRequest(method, url, listener, errorListener) {
        /**
         * Page headers are added first, then Cookie and User-Agent, each through addHeader, before
         * the final map is read from super.getHeaders().
         */
        override fun getHeaders(): MutableMap<String, String> {
            //用户请求头
            //自定义请求头
            val headHashMap =
                JsonParser2.parse(
                    header,
                    MutableMap::class.java
                ) as Map<String?, Any?>?
            if (headHashMap != null) {
                val headIt: Iterator<*> = headHashMap.keys.iterator()
                while (headIt.hasNext()) {
                    val key = headIt.next() as String
                    // Values are stringified, so a nested JSON object is sent as its toString
                    // text.
                    addHeader(key, headHashMap[key].toString())
                }
            }

            //自带cookie
            if (addCookie) {
                // A failure while reading cookies just drops the Cookie header.
                try {
                    val cookies = TextUtils.join("; ", CommonParamsBuilder.getCookies())
                    addHeader("Cookie", cookies)
                } catch (e: Throwable) {
                }
            }

            //ua特殊处理
            try {
                val mContext = AppInitializer2.getApplication()
                addHeader("User-Agent", UserAgentUtil.getUserAgent(mContext))
            } catch (e: Throwable) {
            }
            // only header names are logged, values may carry cookies
            log.debug("heads=" + super.getHeaders().keys)
            return super.getHeaders()
        }

        /**
         * Flattens the data JSON object into form parameters; for example {"a":1} becomes a=1.
         * Empty data or an exception while parsing falls back to super.getParams().
         */
        override fun getParams(): MutableMap<String, String> {
            try {
                if (!StringUtils.isEmpty(data)) {
                    val params_data: MutableMap<String, String> = HashMap()
                    log.debug("data=$data")
                    val hasMap = JsonParser2.parse(data, HashMap<String?, Any?>().javaClass) as HashMap<String?, Any?>?
                    if (hasMap != null) {
                        //根据key遍历
                        val keyIt: Iterator<*> = hasMap.keys.iterator()
                        while (keyIt.hasNext()) {
                            val key = keyIt.next() as String
                            // A null value becomes the text null.
                            params_data[key] = hasMap[key].toString()
                        }
                    }
                    log.debug("params=$params_data")
                    return params_data
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return super.getParams()
        }

        /**
         * Only delegates; the listener passed to the constructor receives the body.
         */
        override fun deliverResponse(response: String) {
            super.deliverResponse(response)
        }

        init {
            setShouldCache(false) //不使用volley缓存
        }
    }
}
