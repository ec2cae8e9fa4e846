/*
 * Holds a sample rate from the JSON key "default"; it is 1 when constructed without an argument.
 */
package ruleconfig

import com.google.gson.annotations.SerializedName

data class SampleRate(
    @SerializedName("default")
    val default: Int = 1
)
