/*
 * Holds process-wide timestamps for steps of the photo-search flow, from confirming the crop
 * through loading question data. Callers set the public fields directly, and toString serializes
 * them all as one JSON object.
 */
package com.dradenor.parent.whole.utils

import org.json.JSONObject

object CameraSearchUbaConstant {

    /**
     * 裁图界面点击确定的时间
     */
    @JvmField
    var PHOTO_CROP_FINISH_TIME: Long = 0

    /**
     * 开始加载结果页的时间
     */
    @JvmField
    var WEBVIEW_LOAD_URL_TIME: Long = 0

    /**
     * 拿到搜题结果的时间，即第一次启动搜题结果页的时间
     */
    @JvmField
    var SEARCH_RESULT_ARRIVE_TIME: Long = 0

    /**
     * loadFeData的时间
     */
    @JvmField
    var LOAD_FE_DATA_TIME: Long = 0

    /**
     * Timestamps that were never set appear as 0 in the output.
     */
    override fun toString(): String {
        return JSONObject().apply {
            put("cropFinish", PHOTO_CROP_FINISH_TIME)
            put("loadUrl", WEBVIEW_LOAD_URL_TIME)
            put("ocrResultArrive", SEARCH_RESULT_ARRIVE_TIME)
            put("loadQuestionData", LOAD_FE_DATA_TIME)
        }.toString()
    }
}
