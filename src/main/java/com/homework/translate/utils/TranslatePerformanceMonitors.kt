/*
 * Measures how long translation stages take and forwards each duration to TranslateService. A T2
 * call measures from the service's lastTranslateTime to ts, then stores ts as the start for the
 * matching T3. T3 must come after its T2: it measures from that stored start and resets it to 0,
 * so a repeated T3 is dropped. translateResultJumpWordsT1Start is only read and reset here, so a
 * caller must assign it first or that event is skipped.
 */
package com.homework.translate.utils

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.homework.common.log.LogHelper
import com.homework.translate.router.TranslateService
import com.meituan.robust.ChangeQuickRedirect

object TranslatePerformanceMonitors {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    private val log: LogHelper = LogHelper.getLogger("PerformanceMonitors")
    var translateResultT3Start = 0L
    var translateWordsT3Start = 0L
    var translateResultJumpWordsT1Start = 0L

    fun translateResultT2(ts: Long) {
        translateResultT3Start = ts
        doMonitorEvent(
            "translate_result",
            ARouter.getInstance().navigation(TranslateService::class.java).lastTranslateTime,
            ts,
            2
        )
        // release() is called only after lastTranslateTime has been read for the event above.
        ARouter.getInstance().navigation(TranslateService::class.java).release()
    }

    fun translateResultT3(ts: Long) {
        doMonitorEvent("translate_result", translateResultT3Start, ts, 3)
        translateResultT3Start = 0
    }

    fun translateWordsT2(ts: Long) {
        translateWordsT3Start = ts
        doMonitorEvent(
            "translate_words",
            ARouter.getInstance().navigation(TranslateService::class.java).lastTranslateTime,
            ts,
            2
        )
        ARouter.getInstance().navigation(TranslateService::class.java).release()
    }

    fun translateWordsT3(ts: Long) {
        doMonitorEvent("translate_words", translateWordsT3Start, ts, 3)
        translateWordsT3Start = 0
    }

    fun translateResultJumpWordsT1(ts: Long) {
        doMonitorEvent("translate_result_jump_words", translateResultJumpWordsT1Start, ts, 1)
        translateResultJumpWordsT1Start = 0
    }

    /**
     * Skips the event when the name is empty or either timestamp is not positive. Example: start
     * 1000, end 1350, step 2 logs and reports dur 350.
     */
    fun doMonitorEvent(event: String,start: Long, end: Long, step: Int) {
        if(!TextUtils.isEmpty(event) && end > 0 && start > 0){
            val dur = end - start
            log.info("doMonitorEvent","TranslatePerformanceMonitors.event: $event step:$step dur:$dur")
            ARouter.getInstance().navigation(TranslateService::class.java).doMonitorEvent(event,dur,step)
        }
    }
}
