/*
 * Describes one network call by uri, req, res, st and et, passing null for all six EventData
 * constructor arguments.
 */
package app.datapool

import com.google.gson.annotations.SerializedName

data class NetworkData(
    @SerializedName("uri")
    var uri: String?,
    @SerializedName("st")
    var st: Long?,
    @SerializedName("req")
    var req: String?,
    @SerializedName("et")
    var et: Long?,
    @SerializedName("res")
    var res: String?,
) : EventData(null, null, null, null, null, null)
