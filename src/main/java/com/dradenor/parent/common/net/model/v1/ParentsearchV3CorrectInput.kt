/*
 * Builds request inputs for two correction endpoints, submit and record, both under pid
 * "kousuan_search" with method 1 and a CorrectResponse result class. Each subclass's buildInput
 * first checks the caller's params through CorrectionParamsChecker. It then lays the params out in
 * an insertion-ordered map and hands that map to the sealed base, which stores it. The base init
 * sets the shared fields, then the subclass init sets __url. getParams gives the request a copy of
 * the map, and toString renders it as a readable URL built from the host for __pid plus __url.
 */
package com.dradenor.parent.common.net.model.v1

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.common.net.model.v1.common.InputBase
import com.baidu.homework.config.HostConfig
import correction.CorrectResponse
import correction.CorrectionManager
import correction.CorrectionParamsChecker
import com.baidu.homework.common.utils.StringUtils

sealed class ParentsearchV3CorrectInput private constructor(
        private val requestParams: Map<String, Any?>
) : InputBase() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /** One parameter of the readable URL as "key=value"; String values are URL-encoded. */
        @JvmStatic
        fun formatEntry(entry: Map.Entry<String, Any?>): String {
            // For example, ("angle", 0) gives "angle=0", and a null value gives "key=null" through
            // string concatenation.
            val value = entry.value
            return entry.key + "=" + (if (value is String) StringUtils.urlEncode(value) else value)
        }
    }

    /**
     * Runs before any subclass init, so __url set there is always applied after these fields.
     */
    init {
        __pid = "kousuan_search"
        __method = 1
        __aClass = CorrectResponse::class.java
    }

    @Suppress("UNCHECKED_CAST")
    final override fun getParams(): Map<String, Any?> {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28942, arrayOf<Class<*>>(), Map::class.java)
        if (result.isSupported) {
            return result.result as Map<String, Any?>
        }
        // A new HashMap, so changes by the caller don't reach requestParams. Unlike toString, it
        // doesn't keep the insertion order.
        return HashMap(requestParams)
    }

    /**
     * The host and path depend on the subclass, because __url comes from Submit's or Record's
     * init.
     */
    final override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28943, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Builds a readable URL such as host + "/parentsearch/record/correct?sid=..&gradeId=..".
        // Only String values are URL-encoded; other values use their own toString, and null
        // prints as "null".
        return requestParams.entries.joinToString(
                "&", "${HostConfig.getHost(__pid)}$__url?"
        ) { (key, value) -> key + "=" + (if (value is String) StringUtils.urlEncode(value) else value) }
    }

    class Submit private constructor(
            params: Map<String, Any?>
    ) : ParentsearchV3CorrectInput(params) {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            fun buildInput(params: CorrectionManager.SubmitParams): Submit {
                val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(params), this, changeQuickRedirect, false, 28946, arrayOf<Class<*>>(CorrectionManager.SubmitParams::class.java), Submit::class.java)
                if (result.isSupported) {
                    return result.result as Submit
                }
                // The check runs before any value is read, so invalid params fail before the map
                // or the MD5 is built.
                CorrectionParamsChecker.checkSubmit(params)
                // Depends on params, so the keys sent can differ from one submit to the next.
                val excludedKeys = CorrectionParamsChecker.getExcludedKeys(params)
                // angle, isGuide, isOptimize, isDebug, referer and useModelCorrect are fixed at 0.
                // picMD5 is computed from the image. Null values stay in the map unless they are
                // excluded.
                val map = linkedMapOf<String, Any?>(
                        "ref" to params.ref,
                        "angle" to 0,
                        "picMD5" to CorrectionParamsChecker.md5Hex(params.image),
                        "isGuide" to 0,
                        "isOptimize" to 0,
                        "sid" to params.sid,
                        "isDebug" to 0,
                        "referer" to 0,
                        "gradeId" to params.gradeId,
                        "multiId" to params.multiId,
                        "multiCount" to params.multiCount,
                        "imgCorrection" to CorrectionParamsChecker.getImgCorrection(params),
                        "sessionID" to params.sessionId,
                        "upspeed" to params.upspeed,
                        "dwspeed" to params.dwspeed,
                        "abtest" to params.abtest,
                        "firstActTime" to params.firstActTime,
                        "guideImage" to params.guideImage,
                        "metric" to params.metric,
                        "coordinate" to params.coordinate,
                        "useModelCorrect" to 0,
                        "preSid" to params.preSid
                )
                // Map.filter returns a LinkedHashMap, so the remaining keys keep the order above.
                return Submit(map.filter { it.key !in excludedKeys })
            }
        }

        init {
            __url = "/parentsearch/submit/correct"
        }
    }

    class Record private constructor(
            params: Map<String, Any?>
    ) : ParentsearchV3CorrectInput(params) {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            fun buildInput(params: CorrectionManager.RecordParams): Record {
                val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(params), this, changeQuickRedirect, false, 28945, arrayOf<Class<*>>(CorrectionManager.RecordParams::class.java), Record::class.java)
                if (result.isSupported) {
                    return result.result as Record
                }
                // Unlike Submit, no keys are excluded, so all eight keys are always sent.
                CorrectionParamsChecker.checkRecord(params)
                // hasUT is always 0; the other values are copied from params as they are.
                val map = linkedMapOf<String, Any?>(
                        "sid" to params.sid,
                        "gradeId" to params.gradeId,
                        "abtest" to params.abtest,
                        "upspeed" to params.upspeed,
                        "dwspeed" to params.dwspeed,
                        "targetTid" to params.targetTid,
                        "firstActTime" to params.firstActTime,
                        "hasUT" to 0
                )
                return Record(map)
            }
        }

        init {
            __url = "/parentsearch/record/correct"
        }
    }

}
