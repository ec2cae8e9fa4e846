package ruleconfig

import com.dradenor.doraemon.common.model.Tactics
import com.google.gson.annotations.SerializedName

/**
 * 配置文件元数据
 */
data class ConfigBean(
    @SerializedName("md5")
    val md5: String ="",
    @SerializedName("logUrl")
    val logUrl: String="",
    @SerializedName("plat")
    val plat: String="",
    @SerializedName("conVersion")
    val conVersion: String="",
    @SerializedName("fileName")
    val fileName: String="",
    @SerializedName("tactics")
    val tactics: Tactics= Tactics()
)
