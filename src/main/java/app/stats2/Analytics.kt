package app.stats2

import android.content.Context
import com.baidu.homework.base.AppInitHelper
import com.dradenor.nlog.core.EventType
import com.dradenor.nlog.core.NLog
import com.dradenor.nlog.core.NLogCore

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
}
