/*
 * Holds one grade entry read from JSON with short Gson keys.
 */
package com.dradenor.imp.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field has a default. showTitle and isPlaceHolderData have no SerializedName, so Gson
 * matches them by their own field names.
 */
data class GradeItem(
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("v")
    val value: String = "",
    @SerializedName("le")
    val level: Int? = -1,
    @SerializedName("tit")
    val title: String? = "",
    val showTitle: String? = "",
    val isPlaceHolderData: Boolean? = false
): Serializable
