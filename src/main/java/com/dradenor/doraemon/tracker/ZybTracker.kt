package com.dradenor.doraemon.tracker

import android.app.Activity
import android.content.Context
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.task.TaskUtils
import com.baidu.homework.common.utils.StringUtil
import com.dradenor.doraemon.common.model.ConfigBean
import com.dradenor.doraemon.regulation.RuleHelper
import com.dradenor.doraemon.tracker.config.EventConfiguration
import com.dradenor.doraemon.utils.CommonUtils
import com.dradenor.nlog.config.TrackerConfiguration
import com.dradenor.nlog.statistics.Statistics
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

/**
 * The tracker hub: [init] takes the app's tracker settings and fetches the tracker config from
 * its config URL (the last one kept when the request fails); the config's tactics switch tracking
 * off or set how the engine sends, and name the rule file ([RuleHelper]). Events the app reports
 * ([addTrackerEvent]: clicks, requests, pages) are sent, with the global data, when a rule asks
 * for them.
 */
object ZybTracker {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /** Where downloaded tracker configs are kept (a directory, ending in "/"). */
    val DORAEMON_TRACKER_CONFIG_FILE_PATH: String
        get() {
            val dir = File(AppContext.getContext().filesDir, "doraemon/tracker")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir.absolutePath + File.separator
        }

    /** The settings given to [init], updated from the tactics of each config. */
    lateinit var trackerConfiguration: TrackerConfiguration

    /** Whether the NLog engine takes its rule from the tracker config's tactics. */
    @JvmStatic
    var isCountOnTrackerRule: Boolean = false

    private val globalDataMap = ConcurrentHashMap<String, String>()

    /**
     * Starts tracking: keeps the settings, sets up the global data and logs the launch, and
     * requests the tracker config in the background.
     */
    fun init(context: Context, configuration: TrackerConfiguration) {
        trackerConfiguration = configuration
        if (configuration.disabled) {
            CommonUtils.zybTrackerDisabled = true
            return
        }
        ZybTrackerInitClosure.run()
        val configUrl = configuration.configUrl
        if (StringUtil.isEmpty(configUrl)) {
            return
        }
        TaskUtils.doWork(ZybTrackerRequestConfigClosure(configUrl))
    }

    /** Parses a tracker config file in the background and applies it. */
    fun parsingTrackerConfig(filePath: String?, configUrl: String) {
        TaskUtils.doWork(ZybTrackerParsingTrackerConfigClosure(AtomicReference(filePath), configUrl))
    }

    /** The config's tactics as the NLog engine takes a rule (a JSON object). */
    fun getTacticsStr(configBean: ConfigBean): String = Gson().toJson(configBean.tactics)

    /** Takes the config's tactics into the settings: off, wifi only, send interval. */
    fun setTrackerConfiguration(configBean: ConfigBean) {
        val tactics = configBean.tactics
        trackerConfiguration
            .setDisabled(tactics.disabled)
            .setOnlyWifi(tactics.onlyWifi)
            .setSendInterval(tactics.sendInterval)
    }

    /** A value every tracked event carries from now on. */
    fun putGlobalDataMap(key: String, value: String?) {
        if (value == null) globalDataMap.remove(key) else globalDataMap[key] = value
    }

    /** Whether native events are off (by the settings or the config). */
    fun isNativeDisabled(): Boolean =
        CommonUtils.zybTrackerDisabled || (::trackerConfiguration.isInitialized && trackerConfiguration.disabled)

    /** When each page (by [getPageKey]) was last shown, in ms. */
    val pageShowTimes = ConcurrentHashMap<String, Long>()

    /** The key of one shown page: its activity's class and instance. */
    fun getPageKey(activity: Activity?): String? =
        activity?.let { it.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(it)) }

    /** "test" when the tracker takes its config from the test config URL, else "online". */
    fun getTestState(): String =
        if (::trackerConfiguration.isInitialized && !trackerConfiguration.testConfigUrl.isNullOrEmpty()) "test" else "online"

    /** The page id of an activity: its class name. */
    fun getPid(activity: Activity?): String = activity?.javaClass?.name ?: ""

    /** Sends the event when a rule asks for its type and id on its page. */
    fun addTrackerEvent(event: EventConfiguration) {
        if (isNativeDisabled()) {
            return
        }
        val eventType = event.getEventType()
        val pid = try {
            event.getPid()
        } catch (e: UninitializedPropertyAccessException) {
            getPid(event.getActivity())
        }
        val eid = try {
            event.getEid()
        } catch (e: UninitializedPropertyAccessException) {
            event.getInputBase()?.toString() ?: ""
        }
        if (!RuleHelper.trackConditions(pid, eventType, eid)) {
            return
        }
        val pairs = ArrayList<String>()
        for ((key, value) in globalDataMap) {
            pairs.add(key)
            pairs.add(value)
        }
        pairs.addAll(listOf("pid", pid, "et", eventType, "eid", eid))
        putIfNotEmpty(pairs, "url", event.getUrl())
        putIfNotEmpty(pairs, "params", event.getParams())
        putIfNotEmpty(pairs, "netResult", event.getNetResult())
        putIfNotEmpty(pairs, "ext", event.getExt())
        putIfNotEmpty(pairs, "extParams", event.getExtParams())
        Statistics.onNlogStatEvent(eventType, *pairs.toTypedArray())
    }

    private fun putIfNotEmpty(pairs: MutableList<String>, key: String, value: String?) {
        if (!value.isNullOrEmpty()) {
            pairs.add(key)
            pairs.add(value)
        }
    }
}
