/*
 * Gson maps the short JSON keys sc and sId onto two nullable Long ids.
 */
package com.dradenor.imp.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NewSkuDaum(
    @SerializedName("sc")
    val saleChannel: Long?,
    @SerializedName("sId")
    val skuId: Long?
) : Serializable
