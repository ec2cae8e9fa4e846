/*
 * Builds a fixed map of cube parameters, writes them over matching keys of a JSON object string,
 * and flattens a JSON object into a key=value query string. replaceJsonValues only updates keys
 * the JSON already has, so buildCubeParams output never adds new fields. toQueryString is then
 * applied to the rewritten JSON.
 */
package app.util

import com.google.gson.Gson
import com.google.gson.JsonParser
import util.Logger2

/*
*  用途摘要: 魔方参数与 flowPond JSON 处理工具
*/

object CubeParams {

    // fcid -> activeId
    fun buildCubeParams(cubeSessionId: String?, fcid: String?, lastpageid: String?): Map<String, Any?> {
        // The fcid value goes under both "fcid" and "actId". Null arguments stay null in the map,
        // and replaceJsonValues later writes each of them as the string "null".
        Logger2.log("cubeSessionId:$cubeSessionId,actId:$fcid,lastpageid:$lastpageid")
        return mapOf(
            "cubeSessionId" to cubeSessionId,
            "fcid" to fcid,
            "actId" to fcid,
            "mofangActType" to 4,
            "marketType" to "CUBE",
            "lastpageid" to lastpageid,
        )
    }

    fun replaceJsonValues(jsonString: String?, replacements: Map<String, Any?>): String {
        // A JSON value that is not an object makes asJsonObject throw, and nothing here catches
        // it, so callers must handle it.
        val jsonObject = JsonParser.parseString(jsonString).asJsonObject
        for ((key, value) in replacements) {
            // Keys missing from the JSON are skipped, not added. For example, if the input has no
            // "lastpageid", the output has none either.
            if (jsonObject.has(key)) {
                // 支持各种类型的参数
                when (value) {
                    is String -> jsonObject.addProperty(key, value)
                    is Number -> jsonObject.addProperty(key, value)
                    is Boolean -> jsonObject.addProperty(key, value)
                    is Char -> jsonObject.addProperty(key, value)
                    else -> jsonObject.addProperty(key, value.toString())
                }
            }
        }
        // The result is compact JSON text with the replaced values.
        return Gson().toJson(jsonObject)
    }

    fun toQueryString(jsonString: String): String {
        // Values are not URL-encoded, so {"a":1,"b":"x"} gives a=1&b=x. A nested object, array or
        // JSON null makes asString throw.
        val jsonObject = JsonParser.parseString(jsonString).asJsonObject
        val queryString = jsonObject.entrySet().joinToString("&") { entry ->
            "${entry.key}=${entry.value.asString}"
        }
        return queryString.toString()
    }
}
