/*
 * Pairs optional global data with a WeakHashMap of DataPage per Activity; an entry drops once its
 * Activity is otherwise unreferenced.
 */
package com.dradenor.doraemon.common.data

import app.datapool.GlobalDataPool
import android.app.Activity
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.WeakHashMap

data class DataPool(
    @SerializedName("gl")
    var gl: GlobalDataPool?,
    @SerializedName("dp")
    var dp: WeakHashMap<Activity?, DataPage?>

) : Serializable
