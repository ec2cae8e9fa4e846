/*
 * Sample rate that Gson reads from the key default; it stays 1 when absent.
 */
package com.dradenor.doraemon.common.model

import com.google.gson.annotations.SerializedName

data class SampleRate(
    @SerializedName("default") val default: Int = 1
)
