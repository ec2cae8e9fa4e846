/*
 * Rule event record filled by Gson, holding short-keyed fields beside one RuleConfigBean.Rule.
 */
package com.dradenor.doraemon.common.model

import com.google.gson.annotations.SerializedName

/**
 * With no defaults, absent keys can leave these fields null.
 */
data class RuleEventData(
    @SerializedName("ig") val ig: Boolean,
    @SerializedName("ps") val ps: List<String>,
    @SerializedName("eid") val eid: String,
    // 规则内容
    @SerializedName("rules") val rules: RuleConfigBean.Rule
)
