/*
 * Stores the current elapsed-real-time as the cold-start T4 end with type 1, copies that end time
 * into T42, then has PerformanceUtil judge and post the cold-start data.
 */
package com.dradenor.parent.activity.user

import android.os.SystemClock
import com.dradenor.parent.utils.PerformanceUtil

internal object UserInfoInitNewActivityOnResumeClosure : Runnable {
    override fun run() {
        PerformanceUtil.setColdStartT4Type(1)
        PerformanceUtil.setColdStartT4End(SystemClock.elapsedRealtime())
        PerformanceUtil.setColdStartT42End(PerformanceUtil.getColdStartT4End())
        PerformanceUtil.judgeAndPostColdStartData()
    }
}
