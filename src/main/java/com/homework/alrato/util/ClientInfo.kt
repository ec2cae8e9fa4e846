package com.homework.alrato.util

import android.os.Build
import org.json.JSONObject

/** The device facts that the bidding request (BiddingRequester) sends as its clientInfo, as JSON text. */
object ClientInfo {

    @JvmStatic
    fun get(): String = JSONObject()
        .put("os", "android")
        .put("osVersion", Build.VERSION.RELEASE ?: "")
        .put("brand", Build.BRAND ?: "")
        .put("model", Build.MODEL ?: "")
        .put("from", XCTransUtil.deviceInfo.fromId)
        .toString()
}
