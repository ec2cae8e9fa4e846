/*
 * Holds one parsed action: its name, an optional callback name and JSON data.
 */
package com.syronix.hybrid.util

import androidx.annotation.Keep
import org.json.JSONObject

@Keep
data class ActionParseResult(
    val action: String,
    val callbackFun: String?,
    val data: JSONObject
)
