package com.dradenor.nlog.core

import android.content.Context
import app.log.Logger2
import app.log.LoggerFactory
import app.nlog.AppInfoProvider
import java.util.UUID

/**
 * The kinds of tracked events by the action ("act") they carry: a page shown ("view") or a
 * state ("state"). The companion starts the [NLog] engine for the app, keeps the engine's log and
 * the install's client id.
 */
enum class NLogCore(val value: String) {
    NEW_VIEW("view"),
    STATE("state");

    companion object {
        private const val PREFS = "nlog_core"
        private const val KEY_CLIENT_ID = "clientId"

        /** The tracking engine's log. */
        @JvmField
        val logger: Logger2 = LoggerFactory.createLogger("NLog")

        /** The app identity the engine was started with. */
        @JvmStatic
        var infoProvider: AppInfoProvider? = null
            private set

        /** The action given by the page for the event it logs next (see [forAction]). */
        @Volatile
        @JvmStatic
        var pendingAction: NLogCore? = null
            private set

        /** The kind with this action value, null for an unknown one. */
        @JvmStatic
        fun parseType(value: String?): NLogCore? = values().firstOrNull { it.value == value }

        /** Records the action ("act") that the next event carries; an unknown one clears it. */
        @JvmStatic
        fun forAction(act: String?): NLogCore? {
            pendingAction = parseType(act)
            return pendingAction
        }

        /**
         * Starts the engine: the app's identity (cuid, uid, channel, app version) and the given
         * settings as key/value pairs (e.g. "ruleUrl", "sessionTimeout").
         */
        @JvmStatic
        fun init(context: Context, provider: AppInfoProvider?, vararg params: Any?) {
            infoProvider = provider
            val settings = ArrayList<Any?>()
            if (provider != null) {
                settings.addAll(listOf("cuid", provider.deviceId, "uid", provider.uid,
                    "channel", provider.channel, "appVersion", provider.appVersion))
            }
            settings.addAll(listOf("clientId", getClientId(context)))
            settings.addAll(params)
            NLog.init(context, *settings.toTypedArray())
        }

        /** This install's client id: made once (a random UUID) and kept in the app's preferences. */
        @JvmStatic
        @Synchronized
        fun getClientId(context: Context): String {
            val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            var id = prefs.getString(KEY_CLIENT_ID, null)
            if (id.isNullOrEmpty()) {
                id = UUID.randomUUID().toString()
                prefs.edit().putString(KEY_CLIENT_ID, id).apply()
            }
            return id
        }
    }
}
