/*
 * Decides whether to ask the user for a high rating and, if so, fetches the popup content from the
 * server. show applies the forceShow rule and then derives isStar from stored usage counters and
 * the time since the last popup. A true value sends a NetRequest whose HighPraiseListener opens
 * the dialog; every other path reports false to the PopupCallback. The request in flight is kept
 * so that a later show or onHide can cancel it.
 */
package app.home

import android.app.Activity
import com.android.volley.Request
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.Popupwindowhighpraise
import app.popup.PopupCallback
import app.prefs.PreferenceHelper
import app.prefs.TimeUtils

class HighPraiseTask(activity: Activity, forceShow: Boolean) : AbstractDialogPresenter(activity, forceShow) {
    /**
     * Holds the request in flight; it is replaced on each send and cleared by onHide.
     */
    var request: Request<*>? = null

    override fun show(force: Boolean, listener: PopupCallback) {
        if (PatchProxy.proxy(
                arrayOf(*arrayOf<Any>(force, listener)),
                this,
                changeQuickRedirect,
                false,
                20526,
                arrayOf<Class<*>>(Boolean::class.java, PopupCallback::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A presenter built with forceShow runs only when show is called with force true;
        // otherwise it declines at once.
        if (forceShow && !force) {
            listener.onResult(false)
            return
        }

        val activity: Activity = this.activity
        if (PatchProxy.proxy(
                arrayOf(*arrayOf<Any>(activity, listener)),
                this,
                changeQuickRedirect,
                false,
                20527,
                arrayOf<Class<*>>(Activity::class.java, PopupCallback::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        var isStar: Boolean
        // When a replacement is registered, its Boolean result becomes isStar directly and the
        // stored-counter rules are skipped.
        val result = PatchProxy.proxy(
            arrayOf(*arrayOfNulls<Any>(0)),
            this,
            changeQuickRedirect,
            false,
            20528,
            arrayOf<Class<*>>(),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            isStar = result.result as Boolean
        } else {
            val isInPraise = PreferenceHelper.getBoolean(CommonPreference.KEY_STAR_IN)
            val lastClick = PreferenceHelper.getLong(CommonPreference.KEY_STAR_SHOW_TIME)
            //60s * 60m * 24h * 30d * 1000ms
            /**超过30天 */
            var mult30Days = (TimeUtils.getServerTimeMillis() - lastClick!! >= 2592000000L)
            /**超过20天 */
            var mult20Days = (TimeUtils.getServerTimeMillis() - lastClick >= 1728000000L)
            isStar = false
            // The counters are checked only when KEY_STAR_IN is false or at least 20 days
            // (1728000000 ms) have passed since KEY_STAR_SHOW_TIME, and mult30Days must also hold.
            // Example: launchCount 3, searchCount 0, shuatiCount 4, no unanswered searches and 31
            // days elapsed gives true; one unanswered search gives false.
            if (!isInPraise || mult20Days) {
                val launchCount = PreferenceHelper.getInt(CommonPreference.KEY_LAUNCH_COUNT)
                val searchCount = PreferenceHelper.getInt(CommonPreference.KEY_SEARCH_COUNT)
                val shuatiCount = PreferenceHelper.getInt(CommonPreference.KEY_CORRECTION_COUNT)
                val searchNoAnswerCount = PreferenceHelper.getInt(CommonPreference.KEY_SEARCH_NO_ANSWER)
                if (launchCount >= 3 && (searchCount >= 3 || shuatiCount >= 3) && mult30Days && searchNoAnswerCount == 0) {
                    isStar = true
                }
            }
        }
        if (isStar) {
            try {
                // Cancelling the earlier request keeps it from also delivering a dialog.
                if (request != null) {
                    request?.cancel()
                }
                request = NetRequest.send(
                        activity,
                        Popupwindowhighpraise.Input.buildInput(), HighPraiseListener(
                        activity, listener
                ), HistoryFailNotifier(listener)
                )
            } catch (ignore: Throwable) {
                // A failure while building or sending the request is reported as not shown.
                listener.onResult(false)
            }
        } else {
            listener.onResult(false)
        }
    }

    override fun onHide() {
        if (PatchProxy.proxy(
                arrayOf(*arrayOfNulls<Any>(0)), this, changeQuickRedirect, false, 20529, arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (request != null) {
            request?.cancel()
            request = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
