package com.homework.alrato.util

import com.baidu.homework.common.utils.StringUtils

/** Signs the ad log's parameters, so that the server can tell that they came unchanged from the app. */
object SecurityCenter {

    /** Puts "sign": the MD5 of the parameters sorted by name, joined as key=value, followed by the key. */
    fun signIt(params: MutableMap<String, String>, key: String) {
        val joined = params.toSortedMap().entries.joinToString("") { "${it.key}=${it.value}" }
        params["sign"] = StringUtils.md5(joined + key)
    }
}
