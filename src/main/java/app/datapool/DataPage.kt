/*
 * Holds one page's record for Gson: a pid, st and et longs, contexts, events nested under two
 * string keys in insertion order, and networks under one key.
 */
package app.datapool

import com.google.gson.annotations.SerializedName
import java.io.Serializable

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
