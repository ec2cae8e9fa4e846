/*
 * Tracks activity lifecycle events across the app once registered as an
 * Application.ActivityLifecycleCallbacks. On create it adds a weak reference to the shared
 * activityStack and runs per-type side effects: an IP status check, ticket readiness and feedback
 * binding. On destroy it removes that reference and clears static share callbacks. Start and stop
 * adjust ActivityTracker.activityCount and log foreground and background events, while resume
 * applies the eye-protection setting and records the current activity that isTopActivity later
 * reads. Each callback first offers the call to PatchProxy, and a supported patch result replaces
 * the whole body.
 */
package com.dradenor.parent.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.base.ZybBaseActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.feedback.FeedbackHelper
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.init.InitActivity
import com.dradenor.parent.activity.init.OverseasForbiddenDialogActivity
import com.dradenor.parent.activity.passport.pad.PadJumpProcessorActivity
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.ddshare.DDShareActivity
import com.dradenor.parent.utils.EyeModeUtils
import com.dradenor.parent.utils.OverseasUtils
import com.dradenor.parent.wxapi.WXEntryActivity
import app.correct.CorrectLauncher
import app.prefs.PreferenceHelper
import analytics.Analytics
import ticket.DpTicketProvider
import java.lang.ref.WeakReference
import java.util.LinkedList

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Weak references keep this list from holding a destroyed activity alive. Entries are
         * appended on create and the matching one is removed on destroy, so the list is in
         * creation order.
         */
        @JvmField
        val activityStack: LinkedList<WeakReference<Activity>> = LinkedList()
        /**
         * Counts stack entries, which follow create and destroy, unlike
         * ActivityTracker.activityCount, which follows start and stop.
         */
        @JvmStatic
        val activityCount: Int
            get() {
                val result = PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 27961, arrayOf<Class<*>>(), Int::class.java)
                if (result.isSupported) {
                    return result.result as Int
                }
                return activityStack.size
            }

    }

    /**
     * Set when a PadJumpProcessorActivity starts, so its stop decrements the count only after a
     * counted start; that stop resets it.
     */
    private var padJumpActivityStarted = false

    /**
     * Same start/stop pairing flag as above, for InitActivity.
     */
    private var initActivityStarted = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, savedInstanceState), this, changeQuickRedirect, false, 27962, arrayOf<Class<*>>(Activity::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        activityStack.add(WeakReference(activity))
        // The IP check runs here for every activity except these four; IndexActivity gets it in
        // onActivityStarted instead, on each start.
        if (activity !is InitActivity
                && activity !is PadJumpProcessorActivity
                && activity !is IndexActivity
                && activity !is OverseasForbiddenDialogActivity) {
            OverseasUtils.instance.checkIpStatus(activity)
        }
        // PadJumpProcessorActivity is not excluded here, unlike the IP check above, so creating it
        // marks the ticket ready.
        if (activity !is InitActivity
                && activity !is IndexActivity
                && activity !is OverseasForbiddenDialogActivity) {
            DpTicketProvider.ticketReady = true
        }
        // NPS 反馈自动绑定
        val sceneKey = (FeedbackHelper.sceneSwitchKeys as Map<Class<*>, String>)[activity.javaClass]
        // The scene key is looked up by the exact runtime class, so a subclass of a registered
        // activity gets no key; binding also requires a FragmentActivity.
        if (activity is FragmentActivity && sceneKey != null) {
            FeedbackHelper.attachActivityLifecycle(activity, sceneKey)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (PatchProxy.proxy(arrayOf<Any>(activity), this, changeQuickRedirect, false, 27967, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
            return
        }

        // The static callbacks are cleared whenever any ZybBaseActivity is destroyed, not only the
        // one that set them; errors while clearing the DDShareActivity callback are ignored.
        if (activity is ZybBaseActivity) {
            // 清除微信回调
            if (WXEntryActivity.wxAuthCallback != null) {
                WXEntryActivity.wxAuthCallback = null
            }
            // 清除钉钉回调
            try {
                if (DDShareActivity.callback != null) {
                    DDShareActivity.callback = null
                }
            } catch (t: Throwable) {
            }
        }
        // Only the first entry whose referent is this exact instance, compared by identity, is
        // removed.
        if (!activityStack.isEmpty()) {
            val iterator = activityStack.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                val storeActivity = item.get()
                if (storeActivity === activity) {
                    iterator.remove()
                    break
                }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        if (PatchProxy.proxy(arrayOf<Any>(activity), this, changeQuickRedirect, false, 27964, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
            return
        }
        // The preference is read again on every resume, so a changed setting takes effect on
        // whichever screen comes back.
        val isEyeModeOn = PreferenceHelper.getBoolean(CommonPreference.SETTING_PROTECT_EYE_MODE)
        EyeModeUtils.setEyeMode(activity, isEyeModeOn)
        // isTopActivity compares against this value during start and stop.
        ActivityTracker.setCurrentActivity(activity)
    }

    /**
     * Returns true only when the activity is the one last recorded by onActivityResumed and
     * CorrectLauncher.isCorrectLoadingActivity also accepts it; otherwise it returns false without
     * making that call.
     */
    fun isTopActivity(activity: Activity): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 27966, arrayOf<Class<*>>(Activity::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val currentActivity = ActivityTracker.getCurrentActivity()
        return if (null != currentActivity && currentActivity === activity) {
            CorrectLauncher.isCorrectLoadingActivity(activity)
        } else {
            false
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        if (PatchProxy.proxy(arrayOf<Any>(activity), this, changeQuickRedirect, false, 27963, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
            return
        }
        // Incremented for every activity. onActivityStopped decrements for InitActivity and
        // PadJumpProcessorActivity only after a counted start.
        ActivityTracker.activityCount++

        if (isTopActivity(activity)) {
            val cacheUser = UserUtil.loadCachedUser()
            // The identity comes from the cached user, and an empty string is logged when there is
            // no cached user or no identity.
            Analytics.logEvent("APPLICATION_FOREGROUND", "Identity", cacheUser?.identity?.toString() ?: "")
        }
        if (activity is InitActivity) {
            initActivityStarted = true
        } else if (activity is PadJumpProcessorActivity) {
            padJumpActivityStarted = true
        }

        if (activity is IndexActivity) {
            OverseasUtils.instance.checkIpStatus(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (PatchProxy.proxy(arrayOf<Any>(activity), this, changeQuickRedirect, false, 27965, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
            return
        }

        if (isTopActivity(activity)) {
            Analytics.logEvent("APPLICATION_BACKGROUND", "pageName", activity.javaClass.simpleName)
        }
        // Example: InitActivity starts (count +1, flag true) and stops (count -1, flag false); a
        // second stop with no start in between leaves the count unchanged. Other activities always
        // decrement.
        if (activity is InitActivity) {
            if (initActivityStarted) {
                ActivityTracker.activityCount--
                initActivityStarted = false
            }
        } else if (activity is PadJumpProcessorActivity) {
            if (padJumpActivityStarted) {
                ActivityTracker.activityCount--
                padJumpActivityStarted = false
            }
        } else {
            ActivityTracker.activityCount--
        }
    }

}
