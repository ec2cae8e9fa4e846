package com.dradenor.doraemon.tracker.pool

import android.app.Activity
import app.datapool.GlobalDataPool
import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.doraemon.common.data.DataPage
import com.dradenor.doraemon.common.data.DataPool
import com.dradenor.doraemon.tracker.listener.IDataPool
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * The tracker's data pool: the global data and one data page per live activity (kept weakly, so
 * a finished activity's page goes with it).
 */
object DataPoolTracker : IDataPool {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val dataPool = DataPool(null, WeakHashMap())

    /** Sets up the global data once, before the first event. */
    @Synchronized
    fun initGlobalData() {
        if (dataPool.gl == null) {
            dataPool.gl = GlobalDataPool(ConcurrentHashMap())
        }
    }

    @Synchronized
    fun addDataPage(activity: Activity, dataPage: DataPage) {
        dataPool.dp[activity] = dataPage
    }

    @Synchronized
    fun getDataPage(activity: Activity): DataPage? = dataPool.dp[activity]
}
