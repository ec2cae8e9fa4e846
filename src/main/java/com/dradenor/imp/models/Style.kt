package com.dradenor.imp.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 组件的样式
 */
data class Style(
    /** 距离顶部的距离 */
    @SerializedName("t")
    var top: Float? = 0f,
    /** 距离左边的距离 */
    @SerializedName("l")
    var left: Float? = 0f,
    /** 组件的宽度 */
    @SerializedName("w")
    var width: Float? = 0f,
    /** 组件的高度 */
    @SerializedName("h")
    var height: Float? = 0f,
    /** 是否固定 */
    @SerializedName("fix")
    var fix: Int? = 0
) : Serializable
