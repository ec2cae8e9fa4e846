/*
 * Serializable holder for one nullable key, named "key" in Gson JSON.
 */
package com.dradenor.doraemon.common.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ContextsDataPool(
    @SerializedName("key")
    val key: String?
) : Serializable
