/*
 * Substitutes known parameters into a JSON object string using Gson and flattens such objects into
 * query text. createReplaceMap builds a fixed set of keys from the session, activity and last page
 * ids. replaceJsonValues overwrites only keys that the JSON already has and never adds new ones.
 * convertJsonToQueryString joins the top-level entries as key=value pairs with "&".
 */
package com.dradenor.imp.util

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.dradenor.imp.ext.impLog

object FlowPondConvertor {


    /**
     * 构建替换Map
     */
    fun createReplaceMap(cubeSessionId: String, actId: String,lastpageid:String): Map<String, Any> {
        impLog("cubeSessionId:$cubeSessionId,actId:$actId,lastpageid:$lastpageid")
        // actId fills both "fcid" and "actId"; "mofangActType" is always 4 and "marketType" always
        // "CUBE".
        return mapOf(
            "cubeSessionId" to cubeSessionId,
            "fcid" to actId,
            "actId" to actId,
            "mofangActType" to 4,
            "marketType" to "CUBE",
            "lastpageid" to lastpageid
        )
    }

    /**
     * 替换JSON字符串中的特定键值
     *
     * @param jsonString 原始JSON字符串
     * @param replacements 要替换的键值对
     * @return 替换后的JSON字符串
     */
    fun replaceJsonValues(jsonString: String, replacements: Map<String, Any>): String {
        // 解析JSON字符串
        val jsonObject = JsonParser.parseString(jsonString).asJsonObject

        // 遍历替换映射，更新对应的键值
        replacements.forEach { (key, value) ->
            if (jsonObject.has(key)) {
                // The type check picks the matching addProperty overload; any other value is
                // stored as its toString text.
                when (value) {
                    is String -> jsonObject.addProperty(key, value)
                    is Number -> jsonObject.addProperty(key, value)
                    is Boolean -> jsonObject.addProperty(key, value)
                    is Char -> jsonObject.addProperty(key, value)
                    else -> jsonObject.addProperty(key, value.toString())
                }
            }
        }

        // 转换回JSON字符串
        return Gson().toJson(jsonObject)
    }

    /**
     * 将JSON字符串转换为查询字符串格式
     *
     * @param jsonString 原始JSON字符串
     * @return 查询字符串 (key1=value1&key2=value2...)
     */
    fun convertJsonToQueryString(jsonString: String): String {
        // asJsonObject throws IllegalStateException unless the top level is a JSON object.
        val jsonObject = JsonParser.parseString(jsonString).asJsonObject

        // Values are neither URL-encoded nor escaped; asString throws for nested objects, and for
        // JSON null.
        return jsonObject.entrySet().joinToString(separator = "&") { entry ->
            "${entry.key}=${entry.value.asString}"
        }
    }


}
