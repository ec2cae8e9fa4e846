package com.dradenor.doraemon.common.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of this class also requires GlobalData to be Serializable.
 */
data class CommonParams(
    @SerializedName("name")
    val globalData: GlobalData,
    @SerializedName("name")
    val name: String,
    @SerializedName("t")
    val t: Int
) : Serializable
