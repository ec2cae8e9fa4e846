/*
 * Handles the app_ks_jumpCalendar web action by adding a calendar event through
 * CalendarEventHelper from the page's eventName and eventDate, then answering with {jumpResult},
 * where 1 means the event was added and 0 means it was not.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.utils.CalendarEventHelper
import org.json.JSONObject
import app.prefs.IntParser

@FeAction(name = "app_ks_jumpCalendar")
class JumpCalendarAction : WebAction() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val EVENT_NAME = "eventName"
        private const val EVENT_TIME = "eventDate"
    }
    override fun onAction(activity: Activity?, json: JSONObject?, callback: HybridWebView.JsCallback?) {
        if (PatchProxy.proxy(
            arrayOf<Any?>(activity, json, callback),
            this,
            changeQuickRedirect,
            false,
            26823,
            arrayOf<Class<*>?>(
                Activity::class.java, JSONObject::class.java,
                HybridWebView.JsCallback::class.java
            ),
            Void.TYPE
        ).isSupported
        ) {
            return
        }
        // Stays 0 unless addCalendarEvent returns true; a null activity or json, or any Throwable
        // in the try block, also leaves it 0.
        var jumpResult = 0

        try {
            if (activity != null && json != null) {
                val eventName = json.optString(EVENT_NAME)

                val eventDate = json.optString(EVENT_TIME)

                val currentTimeMills = System.currentTimeMillis()/1000
                // eventDate is read as seconds and converted to milliseconds, with the current
                // time in seconds as the fallback; for example "90" gives 90000, and an
                // unparseable value gives the current time.
                val time = IntParser.parseLongOrDefault(currentTimeMills, eventDate) * 1000L
                if (CalendarEventHelper.addCalendarEvent(activity, eventName, time)) {
                    jumpResult = 1
                }
            }
        }catch (e: Throwable){

        }
        val jumpData = JSONObject().put("jumpResult", jumpResult)
        // The reply is sent even when activity or json was null, but only if the callback itself
        // is non-null.
        callback?.call(jumpData)
    }
}
