package app.adx.report

import analytics.Analytics
import com.dradenor.parent.utils.StatUtil

/**
 * 简单打点
 * @param event 打点的关键字
 * @param from 来源页面的页面key
 */
fun logSimple(from: String?, event: String?) {
    Analytics.logEvent(event)
}

/**
 * Same pairing rule as track, but non-empty arguments go to StatUtil instead of Analytics.
 */
fun String.logParams(vararg args: String) {
    if (args.size % 2 > 0) {
        throw RuntimeException("args len ${args.size} is not even number")
    }
    if (args.isEmpty()) {
        Analytics.logEvent(this)
    } else {
        StatUtil.sendNlogStat(this, args)
    }
}


/**
 * 添加lastFrom进入参数打点
 * @param event 打点的关键字
 * @param lastFrom 来源页面
 * @param params 参数 偶数项
 */
fun logWithLastFrom(event: String?, lastFrom: String, vararg params: String) {
    // Throws outside the try below, so an odd count reaches the caller.
    if (params.size % 2 > 0) {
        throw RuntimeException("params len ${params.size} is not even number")
    }
    try {
        // Source-page parameters are appended after the caller's pairs; any failure drops the
        // event silently.
        val mixFrom = StatUtil.getStatParams(lastFrom)
        if (params.isNotEmpty()) {
            Analytics.logEventWithArgs(event, *params, *mixFrom)
        } else {
            Analytics.logEventWithArgs(event, *mixFrom)
        }
    } catch (e: Exception) {
    }
}
