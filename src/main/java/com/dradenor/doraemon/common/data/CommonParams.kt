package com.dradenor.doraemon.common.data

import app.datapool.GlobalDataPool
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of this class also requires GlobalDataPool to be Serializable.
 */
data class CommonParams(
    @SerializedName("globalData")
    val globalData: GlobalDataPool,
    @SerializedName("name")
    val name: String,
    @SerializedName("t")
    val t: Int
) : Serializable
