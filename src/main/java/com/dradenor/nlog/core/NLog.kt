package com.dradenor.nlog.core

import android.content.Context
import android.util.Log
import org.json.JSONObject
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap

/**
 * The tracking engine. `cmd("zuoye.send", hitType, key, value, ...)` logs one hit of the tracker
 * "zuoye": the pairs become a line with the hit type and time, the report interceptors may claim
 * it, else [NStorage] keeps it until the uploader posts the batch to the tracker's post URL.
 * Settings come from [init] pairs and from the rule (a JSON object) given to [updateRule].
 * Listeners registered with [on] get the events given to [fire].
 */
object NLog {

    /** Hands one fired event's map to a listener. */
    abstract class EventListener {
        abstract fun onHandler(map: Map<String, Any?>?)
    }

    /** The engine's log. */
    object l {
        private const val TAG = "NLog"

        fun log(message: String) {
            Log.d(TAG, message)
        }

        fun error(e: Throwable) {
            Log.e(TAG, e.toString(), e)
        }
    }

    @JvmStatic
    var context: Context? = null
        private set

    private val settings = ConcurrentHashMap<String, Any>()
    private val listeners = HashMap<String, MutableList<EventListener>>()
    private val waiting = ArrayList<Array<out Any?>>()

    @Volatile
    private var testMode = false

    /**
     * Starts the engine: settings as key/value pairs (e.g. "postUrl", "onlywifi", "sendInterval"),
     * storage under the app's files; the commands given before this run now.
     */
    @JvmStatic
    fun init(context: Context, vararg params: Any?) {
        var i = 0
        while (i + 1 < params.size) {
            val key = params[i]
            val value = params[i + 1]
            if (key is String && value != null) settings[key] = value
            i += 2
        }
        this.context = context.applicationContext ?: context
        StorageExt.reportUrl = settings["durationUrl"] as String?
        NStorage.instantUploadUrl = safeString(settings["instantUrl"], "")
        NStorage.init(this.context!!)
        val queued = synchronized(waiting) { ArrayList(waiting).also { waiting.clear() } }
        for (params1 in queued) cmd(*params1)
    }

    operator fun get(key: String): Any? = settings[key]

    @JvmStatic
    fun getInteger(key: String): Int? = settings[key]?.let { safeInteger(it, 0) }

    @JvmStatic
    fun safeString(value: Any?, defaultValue: String): String = value as? String ?: defaultValue

    @JvmStatic
    fun safeInteger(value: Any?, defaultValue: Int): Int = when (value) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull() ?: defaultValue
        else -> defaultValue
    }

    @JvmStatic
    fun safeBoolean(value: Any?, defaultValue: Boolean): Boolean = when (value) {
        is Boolean -> value
        is String -> if (value == "true" || value == "false") value.toBoolean() else defaultValue
        else -> defaultValue
    }

    /** A rule from the server (a JSON object): its fields become settings. */
    @JvmStatic
    fun updateRule(rule: String) {
        try {
            val json = JSONObject(rule)
            for (key in json.keys()) settings[key] = json.get(key)
        } catch (e: Exception) {
            l.error(e)
        }
    }

    /** In test mode every hit is posted right away instead of waiting for the send timer. */
    @JvmStatic
    fun enableTest(enable: Boolean) {
        testMode = enable
    }

    @JvmStatic
    fun on(eventName: String, listener: EventListener) {
        synchronized(listeners) { listeners.getOrPut(eventName) { ArrayList() }.add(listener) }
    }

    @JvmStatic
    fun fire(eventName: String, map: Map<String, Any?>?) {
        val list = synchronized(listeners) { listeners[eventName]?.toList() } ?: return
        for (listener in list) listener.onHandler(map)
    }

    /**
     * A tracker command: "tracker.method" then the method's arguments; "send" takes the hit type
     * and key/value pairs. Commands before [init] wait for it.
     */
    @JvmStatic
    fun cmd(vararg params: Any?) {
        val command = params.firstOrNull() as? String ?: return
        val handler = NStorage.storageHandler
        if (handler == null) {
            synchronized(waiting) { waiting.add(params) }
            return
        }
        val dot = command.indexOf('.')
        if (dot <= 0) return
        val trackerName = command.substring(0, dot)
        if (command.substring(dot + 1) != "send" || params.size < 2) return
        val hitType = params[1]?.toString() ?: return
        val line = LinkedHashMap<String, Any?>()
        line["ht"] = hitType
        line["t"] = System.currentTimeMillis()
        var i = 2
        while (i + 1 < params.size) {
            line[params[i].toString()] = params[i + 1]
            i += 2
        }
        handler.post { send(trackerName, line) }
    }

    private fun send(trackerName: String, lineMap: Map<String, Any?>) {
        val ctx = context!!
        val reportUrl = settings["postUrl"] as String?
            ?: (com.baidu.homework.base.NetGateway.getHost(null) + "/nlogtj/" + trackerName)
        val headMap = LinkedHashMap<String, Any?>()
        headMap["tn"] = trackerName
        headMap["pkg"] = ctx.packageName
        val headStr = encode(headMap)
        val lineStr = encode(lineMap)
        if (ReportInterceptorManagerProvider().handleReport(trackerName, reportUrl, headMap, headStr, lineMap, lineStr)) {
            return
        }
        NStorage.report(com.dradenor.nlog.utils.UrlUtil.buildUrl(reportUrl, headStr), lineStr)
        if (testMode) NStorage.startSendTime(true)
    }

    private fun encode(map: Map<String, Any?>): String {
        val sb = StringBuilder()
        for ((key, value) in map) {
            if (value == null) continue
            if (sb.isNotEmpty()) sb.append('&')
            sb.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value.toString(), "UTF-8"))
        }
        return sb.toString()
    }
}
