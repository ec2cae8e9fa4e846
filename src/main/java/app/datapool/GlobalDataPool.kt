/*
 * Holds string pairs in a ConcurrentHashMap, which allows concurrent access but rejects null keys
 * or values.
 */
package app.datapool

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

data class GlobalDataPool(
    @SerializedName("glMap")
    var glMap: ConcurrentHashMap<String, String>
) : Serializable
