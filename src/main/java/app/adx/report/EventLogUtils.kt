package app.adx.report

import analytics.Analytics
import com.dradenor.parent.utils.StatUtil

/**
 * The app's event log calls. Pages call them under several names (log, logEvent, onEvent, send,
 * report, logEventWithExt); each is logParams: an event with key/value pairs.
 */
object EventLogUtils {
    /**
     * 简单打点
     * @param event 打点的关键字
     * @param from 来源页面的页面key
     */
    @JvmStatic
    fun logSimple(from: String?, event: String?) {
        Analytics.logEvent(event)
    }

    /**
     * Same pairing rule as track, but non-empty arguments go to StatUtil instead of Analytics.
     */
    @JvmStatic
    fun logParams(event: String?, vararg args: String?) {
        if (args.size % 2 > 0) {
            throw RuntimeException("args len ${args.size} is not even number")
        }
        if (args.isEmpty()) {
            Analytics.logEvent(event)
        } else {
            StatUtil.sendNlogStat(event, args)
        }
    }


    /**
     * 添加lastFrom进入参数打点
     * @param event 打点的关键字
     * @param lastFrom 来源页面
     * @param params 参数 偶数项
     */
    @JvmStatic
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

    /** An event with no source page. */
    @JvmStatic
    fun logSimple(event: String?) {
        Analytics.logEvent(event)
    }

    @JvmStatic
    fun log(event: String?, vararg args: String?) = logParams(event, *args)

    @JvmStatic
    fun logEvent(event: String?, vararg args: String?) = logParams(event, *args)

    @JvmStatic
    fun onEvent(event: String?, vararg args: String?) = logParams(event, *args)

    @JvmStatic
    fun logEventWithExt(event: String?, vararg args: String?) = logParams(event, *args)

    @JvmStatic
    fun send(event: String?, vararg args: String?) = logParams(event, *args)

    @JvmStatic
    fun report(event: String?, vararg args: String?) = logParams(event, *args)
}
