/*
 * Pairs a GlobalDataPool with one DataPage per Activity, held weakly so an entry drops once its
 * Activity is collected.
 */
package app.datapool

import android.app.Activity
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.WeakHashMap

data class DataPool(
    @SerializedName("gl")
    var gl: GlobalDataPool?,
    @SerializedName("dp")
    var dp: WeakHashMap<Activity, DataPage>
) : Serializable
