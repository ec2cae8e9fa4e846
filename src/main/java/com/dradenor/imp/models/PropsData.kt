/*
 * Groups a node's style and description, read from the keys "s" and "d".
 */
package com.dradenor.imp.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Both parts are nullable, so either key may be absent.
 */
data class PropsData(
    /** 节点的样式信息 */
    @SerializedName("s")
    val style: Style?,
    /** 节点的描述 */
    @SerializedName("d")
    val desc: Description?
) : Serializable
