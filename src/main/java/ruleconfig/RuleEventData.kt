/*
 * Maps one event's rule entry from short Gson JSON keys: ignore flag, excluded parameter names,
 * event name and rule.
 */
package ruleconfig

import com.google.gson.annotations.SerializedName

data class RuleEventData(
    @SerializedName("ig")
    val ig: Boolean, //是否忽略
    @SerializedName("ps")
    val ps: List<String>, // 事件参数排除
    @SerializedName("eid")
    val eid : String, //事件名
    @SerializedName("rules")
    val rules : RuleConfigBean.Rule //事件规则
)
