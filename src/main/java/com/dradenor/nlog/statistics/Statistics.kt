package com.dradenor.nlog.statistics

import analytics.Analytics
import android.content.Context
import com.dradenor.nlog.core.Constants
import com.dradenor.nlog.core.NLog
import com.dradenor.nlog.listener.IStatistics
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * The statistics entry of the tracker library: an event name, its sampling percent (100 = every
 * hit) and flat key/value pairs. Each event gets the global properties and the strategy's global
 * tracker data, is shown to the strategy (processSendData) and handed on to [Analytics].
 */
object Statistics {

    private const val FULL_PERCENT = 100

    /** The app's strategy: identity, global tracker data, and the last look at each event. */
    @Volatile
    @JvmStatic
    var statistics: IStatistics? = null
        private set

    /** The signed-in user's name and id, sent with user data ("un", "paid"). */
    @JvmStatic
    var mName: String? = null
        private set

    @JvmStatic
    var mLoginid: String? = null
        private set
    private val globalProperties = ConcurrentHashMap<String, String>()
    private val tfKv = ConcurrentHashMap<String, String>()

    fun init(context: Context, strategy: IStatistics) {
        this.statistics = strategy
    }

    /**
     * Starts tracking: the strategy, then the tracking engine posting the app's logs to the
     * strategy's upload URL.
     */
    @JvmStatic
    fun initNlogAndStartTracker(context: Context, strategy: IStatistics) {
        this.statistics = strategy
        NLog.init(context, "postUrl", strategy.uploadUrl)
    }

    /** A property every later event carries; a null value removes it. */
    fun setGlobalProperties(key: String, value: String?) {
        if (value == null) globalProperties.remove(key) else globalProperties[key] = value
    }

    /** A key/value of the tracker's fixed fields (e.g. the user agent), sent with every later event. */
    fun setTFKv(key: String, value: String?) {
        if (value == null) tfKv.remove(key) else tfKv[key] = value
    }

    /** The user the later events belong to. */
    @JvmStatic
    fun updateUser(name: String?, loginId: String?) {
        mName = name
        mLoginid = loginId
    }

    fun onNlogStatEvent(event: String, vararg pairs: String) {
        send(event, FULL_PERCENT, null, pairs)
    }

    fun onNlogStatEventWithPercent(event: String, percent: Int, vararg pairs: String) {
        send(event, percent, null, pairs)
    }

    /** An event of an action type (from H5); an unknown type is sent without one. */
    fun onNlogEvent(event: String, type: Constants.ActionType?, vararg pairs: String) {
        send(event, FULL_PERCENT, type, pairs)
    }

    private fun send(event: String, percent: Int, type: Constants.ActionType?, pairs: Array<out String>) {
        val params = LinkedHashMap<String, String>()
        statistics?.trackerGlobalDataMap?.let { params.putAll(it) }
        params.putAll(tfKv)
        params.putAll(globalProperties)
        if (type != null) {
            params["act"] = type.value
        }
        params.putAll(Analytics.buildParams(*pairs))
        val nlogMap = HashMap<String, Any>(params)
        nlogMap["name"] = event
        statistics?.processSendData(nlogMap)
        val flat = ArrayList<String>()
        for ((key, value) in params) {
            flat.add(key)
            flat.add(value)
        }
        Analytics.onEvent(event, percent, *flat.toTypedArray())
    }
}
