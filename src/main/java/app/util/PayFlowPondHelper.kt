/*
 * Reads and rewrites the flowPond JSON held by a KeyInfo, caches derived forms on that KeyInfo,
 * and reports analytics events that carry it. refreshFlowPondJson merges cube params into flowPond
 * and stores the result in flowPondJsonString. refreshFlowPondQueryString builds on that result
 * and stores flowPondQueryString. Once a cache holds a non-empty value it is returned unchanged,
 * so later edits to flowPond or sessionId are not reflected. Failures fall back to the raw
 * flowPond.
 */
package app.util

import analytics.Analytics
import com.google.gson.JsonParser
import com.dradenor.imp.models.KeyInfo
import util.Logger2
import app.navigation.ImpNavigator
import java.net.URLEncoder

/**
 * FlowPond辅助类
 */
object PayFlowPondHelper {

    /**
     * 获取编码后的flowPond
     */
    fun getEncodedFlowPond(keyInfo: KeyInfo?): String {
        return try {
            URLEncoder.encode(
                refreshFlowPondJson(keyInfo),
                "utf-8"
            )
        } catch (e: Throwable) {
            Logger2.log("flowPondJson: ex ->$e")
            // The fallback is the raw flowPond, not URL-encoded, or "" when there is none.
            keyInfo?.flowPond ?: ""
        }
    }

    /**
     * 获取pvid
     *
     */
    fun getPvid(keyInfo: KeyInfo?): String {

        // Returns "" when keyInfo, flowPond or pvid is missing, or when flowPond cannot be parsed.
        val flowPond = keyInfo?.flowPond ?: ""
        return PayFlowPondHelper.getJsonValue(
            flowPond, "pvid"
        )?:""
    }



    /**
     * 获取 handleScheme 的值，为"1"时返回1，否则返回0
     */
    fun getHandleSchemeFlag(flowPond: String?): Int {

        val handleScheme = PayFlowPondHelper.getJsonValue(
            flowPond?:"", "handleScheme"
        )?: ""


        // getJsonValue strips quotes, so both "handleScheme":1 and "handleScheme":"1" give 1.
        return if (handleScheme == "1") 1 else 0

    }

    /**
     * 获取flowPond里key对应的value
     */
    fun getJsonValue(jsonString: String?, key: String?): String? {
        try {
            // Null or malformed input ends in the catch below and yields null.
            val jsonElement = JsonParser.parseString(jsonString)
            if (jsonElement.isJsonObject) {
                val jsonObject = jsonElement.asJsonObject
                if (jsonObject.has(key)) {
                    // toString gives JSON text and trim removes the surrounding quotes, so "ab"
                    // gives ab and 12 gives 12. A nested object comes back as its JSON text.
                    return jsonObject.get(key).toString().trim('"')
                }
            }
        }catch (ex:Throwable){
            ex.printStackTrace()
            Logger2.log("ex is $ex")
        }
        return null
    }



    /**
     * 获取当前 flow pond 的 clientType
     */
    fun getClientType(): String {
        val isLoggedIn = ImpNavigator.isLoggedIn()
        // Returns "1" when logged in and "2" otherwise.
        return if (isLoggedIn) {
            "1"
        } else {
            "2"
        }
    }

    /**
     * 刷新 flow pond json
     */
    fun refreshFlowPondJson(keyInfo: KeyInfo?): String {
        val cachedValue = keyInfo?.flowPondJsonString
        // An empty cached string counts as absent, so it is rebuilt.
        if (!cachedValue.isNullOrEmpty()) {
            return cachedValue
        }

        val result = kotlin.runCatching {
            val flowPond = keyInfo?.flowPond ?: ""

            // 有魔方逻辑的，需要将cubeSessionId放入flowPond中
            CubeParams.replaceJsonValues(
                flowPond,
                CubeParams.buildCubeParams(
                    keyInfo?.sessionId?:"",
                    keyInfo?.actId?:"",
                    keyInfo?.pageId.toString()
                )
            )
        }.onFailure {
            // On failure the raw flowPond is used and cached. An empty fallback is not treated as
            // a cache hit, so it is retried on the next call.
            Logger2.log("replaceFlowPondJsonString: ex ->$it")
        }.getOrDefault(keyInfo?.flowPond ?: "")

        // With a null keyInfo nothing is cached.
        keyInfo?.flowPondJsonString = result

        return result
    }




    /**
     * 替换 JSON 字符串中指定键的值
     * @param jsonString 原始的 JSON 字符串
     * @param targetKey 目标键
     * @param replaceString 目标值
     * @return 更新后的 JSON 字符串
     */
    fun replaceJsonValue(jsonString: String?, targetKey: String?, replaceString: String): String? {
        try {
            val jsonElement = JsonParser.parseString(jsonString)
            if (jsonElement.isJsonObject) {
                val jsonObject = jsonElement.asJsonObject
                // Only an existing key is replaced, and always with a string value, so 1 becomes
                // "1". Otherwise the original string is returned as given.
                if (jsonObject.has(targetKey)) {
                    jsonObject.remove(targetKey)
                    jsonObject.addProperty(targetKey, replaceString)
                    return jsonObject.toString()
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            Logger2.log("ex is $ex")
        }
        Logger2.log("replaceFlowPondParam failed!!!")
        // 如果出现异常或者未找到对应的键，返回原始JSON字符串
        return jsonString
    }

    /**
     * 刷新 flow pond query string
     */
    fun refreshFlowPondQueryString(keyInfo: KeyInfo?): String {
        val cachedValue = keyInfo?.flowPondQueryString
        if (!cachedValue.isNullOrEmpty()) {
            return cachedValue
        }

        val result = kotlin.runCatching {
            // Goes through refreshFlowPondJson so the query string includes the merged cube
            // params. If flowPond has nested values, toQueryString throws and the raw flowPond
            // JSON is cached instead.
            CubeParams.toQueryString(refreshFlowPondJson(keyInfo))
        }.onFailure {
            Logger2.log("replaceFlowPondQueryString: ex ->$it")
        }.getOrDefault(keyInfo?.flowPond ?: "")

        keyInfo?.flowPondQueryString = result

        return result
    }

    /**
     * 上报事件
     */
    fun reportEvent(
        eventCode: String?,
        keyInfo: KeyInfo?,
        vararg params: String
    ) {
        // Caller params are expected as alternating name and value; the fixed pairs below follow
        // them in the same layout.
        val eventParams = mutableListOf<String?>().apply {
            addAll(params.toList())
            // 页面ID
            add("pageId")
            // A null pageId is sent as "null".
            add(keyInfo?.pageId.toString())
            // 活动ID
            add("actId")
            add(keyInfo?.actId)
            // flow pond
            add("flowPond")
            add(
                kotlin.runCatching {
                    // The query string is URL-encoded once here, because it is carried as a single
                    // value.
                    URLEncoder.encode(
                        refreshFlowPondQueryString(keyInfo), "utf-8"
                    )
                }.onFailure {
                    Logger2.log("flowPondQueryString: ex ->$it")
                }.getOrDefault(keyInfo?.flowPond ?: "")
            )
            // lastFrom
            add("lastfrom")
            add(keyInfo?.lastFrom)
            // sessionId
            add("sessionId")
            add(keyInfo?.sessionId)
            // sourceType
            add("sourceType")
            add("1")

        }
        Analytics.report(
            eventCode,
            100,
            *eventParams.toTypedArray()
        )
    }

}
