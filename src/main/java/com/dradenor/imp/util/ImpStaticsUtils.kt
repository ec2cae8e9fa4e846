/*
 * Builds analytics parameters from a KeyInfo, mostly from its flowPond JSON string.
 * replaceFlowPondJsonString puts the session, act and page ids into flowPond through
 * FlowPondConvertor. replaceFlowPondQueryString turns that result into key=value form. Both store
 * their output back on the KeyInfo so later calls reuse it. statNlog reports an event with the
 * caller's params followed by fixed KeyInfo fields, including the URL-encoded query string. Each
 * failure path falls back to the raw flowPond, and the getters read single top-level keys from the
 * flowPond JSON.
 */
package com.dradenor.imp.util

import com.google.gson.JsonParser
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.router.ImpRouter
import java.net.URLEncoder

/*
客户端统计工具类
 */
object ImpStaticsUtils {

    fun statNlog(name: String, mKeyInfo: KeyInfo?, vararg params: String?) {
        // The caller's params come first, then fixed key/value pairs. With a null KeyInfo, pageId
        // becomes the text "null" through toString, and the other fields become null.
        analytics.Analytics.report(name, 100, *params, "pageId", mKeyInfo?.pageId.toString(),
            "actId", mKeyInfo?.actId, "flowPond", flowPondQueryString(mKeyInfo),
            "lastfrom", mKeyInfo?.lastFrom, "sessionId", mKeyInfo?.sessionId, "sourceType",
            "1"
        )
    }

    /**
     * 1: 已经登录
     * 2: 未登录
     */
    fun loginState() = if (ImpRouter.isLogin()) "1" else "2"

    /*
    flowPond是JSON字符串，替换其中的值后进行URL编码
     */
    fun flowPondJson(mKeyInfo: KeyInfo?) = runCatching {
        URLEncoder.encode(replaceFlowPondJsonString(mKeyInfo), "utf-8")
    }.getOrElse {
        // The fallback returns the raw, unencoded flowPond, or an empty string when KeyInfo is
        // null.
        impLog("flowPondJson: ex ->$it")
        mKeyInfo?.flowPond ?: ""
    }

    /*
     * flowPond是JSON字符串，解析成key=value&key=value格式
     */
    fun flowPondQueryString(mKeyInfo: KeyInfo?) = runCatching {
        URLEncoder.encode(replaceFlowPondQueryString(mKeyInfo), "utf-8")
    }.getOrElse {
        impLog("flowPondQueryString: ex ->$it")
        mKeyInfo?.flowPond ?: ""
    }

    private fun replaceFlowPondQueryString(mKeyInfo: KeyInfo?): String {
        var flowPondQueryString = mKeyInfo?.flowPondQueryString ?: ""
        // The cached value is used only when KeyInfo exists and the cache is non-empty, so an
        // empty result is recomputed on every call.
        if (mKeyInfo != null && flowPondQueryString.isNotEmpty()) {
            return flowPondQueryString
        }
        val flowPond = mKeyInfo?.flowPond ?: ""
        flowPondQueryString = runCatching {
            // This call may fill the JSON cache on the KeyInfo as a side effect.
            val jsonStr = replaceFlowPondJsonString(mKeyInfo)
            FlowPondConvertor.convertJsonToQueryString(jsonStr)
        }.getOrElse {
            impLog("replaceFlowPondQueryString: ex ->$it")
            flowPond
        }
        // A fallback value is cached too, so later calls skip conversion even after a failure.
        mKeyInfo?.flowPondQueryString = flowPondQueryString
        return flowPondQueryString
    }

    fun replaceFlowPondJsonString(mKeyInfo: KeyInfo?): String {
        var flowPondJsonString = mKeyInfo?.flowPondJsonString ?: ""
        // This uses the same cache rule as the query-string variant: return the cache only when
        // KeyInfo exists and the cache is non-empty.
        if (mKeyInfo != null && flowPondJsonString.isNotEmpty()) {
            return flowPondJsonString
        }

        val flowPond = mKeyInfo?.flowPond ?: ""
        flowPondJsonString = runCatching {
            // With a null KeyInfo, the page id passed in is the text "null" rather than an empty
            // string.
            val replaceMap = FlowPondConvertor.createReplaceMap(
                mKeyInfo?.sessionId ?: "",
                mKeyInfo?.actId ?: "",
                mKeyInfo?.pageId.toString()
            )
            return@runCatching FlowPondConvertor.replaceJsonValues(flowPond, replaceMap)
        }.getOrElse {
            impLog("replaceFlowPondJsonString: ex ->$it")
            flowPond
        }
        // The substituted JSON, or the raw flowPond after a failure, is cached for later calls.
        mKeyInfo?.flowPondJsonString = flowPondJsonString
        return flowPondJsonString
    }

    /**
     * Both overloads read the top-level pvid. A missing key, non-object JSON or a parse failure
     * gives an empty string.
     */
    fun getCubePvidFromFlowPond(mKeyInfo: KeyInfo?): String {
        val flowPond = mKeyInfo?.flowPond ?: ""
        return getValueFromJsonByKey(flowPond, "pvid") ?: ""
    }

    fun getCubePvidFromFlowPond(flowPond: String?): String {
        return getValueFromJsonByKey(flowPond ?: "", "pvid") ?: ""
    }

    fun getPrepsidFromFlowPond(mKeyInfo: KeyInfo?): String {
        val flowPond = mKeyInfo?.flowPond ?: ""
        return getValueFromJsonByKey(flowPond, "psid") ?: ""
    }

    fun getGradeidFromFlowPond(flowPond: String?): String {
        return getValueFromJsonByKey(flowPond ?: "", "gradeid") ?: ""
    }


    /**
     * Only a value whose text is exactly 1 gives 1. Because quotes are trimmed, both the number 1
     * and the string "1" count. Anything else, including a missing key, gives 0.
     */
    fun getHandleSchemeFromFlowPond(flowPond: String?): Int {
        return if ((getValueFromJsonByKey(flowPond ?: "", "handleScheme")
            ?: "") == "1") 1 else 0
    }

    /**
     * 从jsonString -> JsonObject -> key
     * {key:xxx}
     */
    private fun getValueFromJsonByKey(jsonString: String, key: String): String? {
        try {
            val jsonElement = JsonParser.parseString(jsonString)
            if (jsonElement.isJsonObject) {
                val jsonObject = jsonElement.asJsonObject
                if (jsonObject.has(key)) {
                    // toString serialises the element, so string values lose their surrounding
                    // quotes through trim but keep inner escapes. Nested objects or arrays come
                    // back as JSON text, and a JSON null gives the text null.
                    return jsonObject.get(key).toString().trim('"')
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            impLog("ex is $ex")
        }
        return null
    }

    fun replaceFlowPondParam(jsonString: String?, key: String, replaceString: String): String? {
        try {
            val jsonElement = JsonParser.parseString(jsonString)
            if (jsonElement.isJsonObject) {
                val jsonObject = jsonElement.asJsonObject
                if (jsonObject.has(key)) {
                    // Removing and then adding moves the key to the end of the member order and
                    // stores the new value as a JSON string. If the key is absent, the JSON is not
                    // an object or parsing fails, the input is returned unchanged.
                    jsonObject.remove(key)
                    jsonObject.addProperty(key, replaceString)
                    return jsonObject.toString()
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            impLog("ex is $ex")
        }
        impLog("replaceFlowPondParam failed!!!")
        return jsonString
    }
}
