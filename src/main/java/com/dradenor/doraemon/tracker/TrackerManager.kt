package com.dradenor.doraemon.tracker

import com.baidu.homework.common.net.NetRequest
import com.dradenor.nlog.config.TrackerConfiguration
import org.json.JSONObject

/**
 * The tracker's switches as the debug screen and the config download see them: the settings and
 * config folder of [ZybTracker], and the track-test mode (events are marked as test data while it
 * is on), kept for the process.
 */
object TrackerManager {

    @Volatile
    private var trackTest = false

    /** The settings given to [ZybTracker.init]. */
    @JvmStatic
    val trackerConfiguration: TrackerConfiguration
        get() = ZybTracker.trackerConfiguration

    /** Where downloaded tracker configs are kept. */
    @JvmStatic
    fun cacheDir(): String = ZybTracker.DORAEMON_TRACKER_CONFIG_FILE_PATH

    /** The tracker's current switches as JSON: {"isTrackTest": ...}. */
    @JvmStatic
    fun getTrackConfig(): String = JSONObject().put("isTrackTest", trackTest).toString()

    /** Turns the track-test mode on or off and answers the listener with the new state. */
    @JvmStatic
    fun setTrackTest(enabled: Boolean, listener: NetRequest.ResponseListener<Any?>?, errorListener: NetRequest.ErrorListener?) {
        trackTest = enabled
        ZybTracker.putGlobalDataMap("isTrackTest", if (enabled) "1" else null)
        listener?.onResponse(enabled)
    }
}
