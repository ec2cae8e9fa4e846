package app.stats2

import android.content.Context
import com.baidu.homework.base.AppInitHelper
import com.dradenor.nlog.core.EventType
import com.dradenor.nlog.core.NLog
import com.dradenor.nlog.core.NLogCore
import com.dradenor.nlog.core.NlogType
import com.meituan.robust.ChangeQuickRedirect

/**
 * The app's NLog statistics: the identity the tracker was started with (set once by the start-up
 * task) and events sent to the "zuoye" tracker, either of a hit type (a state, a timing) or of an
 * action kind (a page view, a state). Pairs are flat keys and values.
 */
object Analytics {
    private const val TRACKER_SEND = "zuoye.send"

    /** True once the tracking engine has started with the identity below. */
    @JvmField
    var initialized = false

    @JvmField
    var appId: String? = null

    @JvmField
    var ruleUrl: String? = null

    @JvmField
    var channel: String? = null

    @JvmField
    var clientId: String? = null

    @JvmField
    var deviceCuid: String? = null

    @JvmField
    var screenScale: String? = null

    /** Where the app came from; null when unknown. */
    @JvmField
    var appSource: String? = null

    /** The installed version name. */
    val appVersion: String
        get() = appinfo.AppContextHolder.getAppVersion()

    /** The application the statistics run in. */
    val mContext: Context
        get() = AppInitHelper.getApplication()

    /** An event of the given hit type. */
    fun sendStatEvent(event: String, type: EventType, vararg pairs: String) {
        NLog.cmd(TRACKER_SEND, type.value(), "name", event, *pairs)
    }

    /** An event of an action kind ("act"), sent as an automatic hit. */
    fun track(event: String, kind: NLogCore, vararg pairs: String) {
        NLog.cmd(TRACKER_SEND, EventType.AUTO.value(), "act", kind.value, "name", event, *pairs)
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /** The pair every nlog service event carries (the platform, as the tracker's global data has it). */
    @JvmField
    var commonKey = "plat"

    @JvmField
    var commonValue = "jzAPP"

    /** Extras are key/value pairs: an even, non-empty count. */
    @JvmStatic
    fun checkParams(extras: Array<out String?>?): Boolean = extras != null && extras.isNotEmpty() && extras.size % 2 == 0

    /** The extras followed by the common pair. */
    @JvmStatic
    fun buildParams(extras: Array<out String?>?): Array<String> {
        val all = ArrayList<String>()
        extras?.forEach { all.add(it ?: "") }
        all.add(commonKey)
        all.add(commonValue)
        return all.toTypedArray()
    }

    /** A stat of the nlog service, sampled by the page level's percent. */
    @JvmStatic
    fun logStat(event: String?, pageLevel: Int) {
        if (com.dradenor.nlog.utils.StatisticsUtils.enablePerformanceLog(pageLevel)) {
            logStatWithParams(event, commonKey, commonValue)
        }
    }

    @JvmStatic
    fun logStatWithExtras(event: String?, pageLevel: Int, extras: Array<out String?>?) {
        if (checkParams(extras) && com.dradenor.nlog.utils.StatisticsUtils.enablePerformanceLog(pageLevel)) {
            logStatWithParams(event, *buildParams(extras))
        }
    }

    // The nlog service's forms (app.service.NlogServiceImpl): a stat is a state event, a click an
    // event of NlogType.EVENT; the category goes as "type", a single value as "tag", pairs as given.
    @JvmStatic
    fun logStat(event: String?) = logStatWithParams(event)

    @JvmStatic
    fun logStatWithParams(event: String?, vararg pairs: String?) = send(event, EventType.STATE, null, *pairs)

    @JvmStatic
    fun logEvent(event: String?, type: EventType?) = send(event, type, null)

    @JvmStatic
    fun logEventWithValue(event: String?, type: EventType?, value: String?) = send(event, type, null, "tag", value)

    @JvmStatic
    fun logEventWithParams(event: String?, type: EventType?, vararg pairs: String?) = send(event, type, null, *pairs)

    @JvmStatic
    fun logFrontEndEvent(event: String?, type: EventType?, vararg pairs: String?) = send(event, type, null, *pairs)

    @JvmStatic
    fun logCategorizedEvent(event: String?, category: NlogType?, type: EventType?) = send(event, type, category)

    @JvmStatic
    fun logCategorizedEventWithValue(event: String?, category: NlogType?, type: EventType?, value: String?) =
        send(event, type, category, "tag", value)

    @JvmStatic
    fun logCategorizedEventWithParams(event: String?, category: NlogType?, type: EventType?, vararg pairs: String?) =
        send(event, type, category, *pairs)

    @JvmStatic
    fun logClick(event: String?) = send(event, EventType.AUTO, NlogType.EVENT)

    @JvmStatic
    fun logClickWithValue(event: String?, value: String?) = send(event, EventType.AUTO, NlogType.EVENT, "tag", value)

    @JvmStatic
    fun logClickWithParams(event: String?, category: NlogType?, vararg pairs: String?) =
        send(event, EventType.AUTO, category ?: NlogType.EVENT, *pairs)

    private fun send(event: String?, type: EventType?, category: NlogType?, vararg pairs: String?) {
        if (event.isNullOrEmpty()) return
        val all = ArrayList<String>()
        if (category != null) {
            all.add("type")
            all.add(category.name.lowercase())
        }
        pairs.forEach { all.add(it ?: "") }
        sendStatEvent(event, type ?: EventType.AUTO, *all.toTypedArray())
    }
}
