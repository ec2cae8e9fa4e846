/*
 * Holds a single nullable key string, which Gson reads and writes under "key".
 */
package app.datapool

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ContextsDataPool(
    @SerializedName("key")
    val key: String?
) : Serializable
