package com.dradenor.doraemon.common.model

import com.google.gson.annotations.SerializedName

/**
 * The strategy part of the tracker config: whether tracking is switched off, and the settings the
 * NLog engine takes as its rule (posting on wifi only, seconds between sends, the sample rate).
 */
data class Tactics(
    @SerializedName("disabled") val disabled: Boolean = false,
    @SerializedName("onlywifi") val onlyWifi: Boolean = false,
    @SerializedName("sendInterval") val sendInterval: Int = 120,
    @SerializedName("sampleRate") val sampleRate: SampleRate = SampleRate()
)
