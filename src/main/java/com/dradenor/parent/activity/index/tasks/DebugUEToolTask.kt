/*
 * Shows or dismisses the UETool menu in debug builds only, choosing which from a stored debug
 * preference each time the task runs. UETool is reached by reflection, so a missing class or
 * method is only logged.
 */
package com.dradenor.parent.activity.index.tasks

import android.util.Log
import com.baidu.homework.common.utils.PreferenceHelper
import com.homework.launchmanager.task.DelayTask
import com.dradenor.parent.activity.debug.DebugPreference
import com.dradenor.parent.base.AppEnvironment

class DebugUEToolTask : DelayTask(5000, "DebugUEToolTask") {

    override fun run() {
        if (AppEnvironment.isDebug().not()) return
        if (PreferenceHelper.getBoolean(DebugPreference.KEY_ELEME_UETOOS)) {
            showUETMenu()
        } else {
            dismissUETMenu()
        }
    }

    companion object {

        @JvmStatic
        fun showUETMenu(): Boolean {
            // Outside debug builds this returns false, the same result as a failed reflective
            // call.
            if (AppEnvironment.isDebug().not()) return false
            return try {
                val clazz = Class.forName("me.ele.uetool.UETool")
                val m = clazz.getDeclaredMethod("showUETMenu")
                m.isAccessible = true
                // The static method is invoked with a null receiver, and a null or non-Boolean
                // result becomes false.
                m.invoke(null) as? Boolean ?: false
            } catch (e: Exception) {
                Log.e("DebugUEToolTask", e.toString())
                false
            }
        }

        @JvmStatic
        fun dismissUETMenu() {
            if (AppEnvironment.isDebug().not()) return
            try {
                val clazz = Class.forName("me.ele.uetool.UETool")
                val m = clazz.getDeclaredMethod("dismissUETMenu")
                m.isAccessible = true
                m.invoke(null)
            } catch (e: Throwable) {
                Log.e("DebugUEToolTask", e.toString())
            }
        }
    }
}
