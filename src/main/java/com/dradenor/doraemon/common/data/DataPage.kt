/*
 * Serializable, Gson-mapped page record whose fields may all be null: pid, Long st and et,
 * contexts, events nested under two string-key levels into EventData lists, and NetworkData lists
 * per string key, with insertion order kept.
 */
package com.dradenor.doraemon.common.data

import app.datapool.NetworkData
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap

data class DataPage(
    @SerializedName("pid")
    val pid: String?,
    @SerializedName("st")
    var st: Long?,
    @SerializedName("et")
    var et: Long?,
    @SerializedName("contexts")
    var contexts: ContextsDataPool?,
    @SerializedName("events")
    var events: LinkedHashMap<String, LinkedHashMap<String, ArrayList<EventData>>>?,
    @SerializedName("networks")
    var networks: LinkedHashMap<String, ArrayList<NetworkData>>?
) : Serializable
