/*
 * Turns a result callback into an action on the activity it was built with, so that activity must
 * be the type its mode expects: a pad jump activity for mode 0, otherwise an account security
 * screen, whose bind flags are set from the oauth list and whose views are redrawn once.
 */
package com.dradenor.parent.activity.passport.pad

import app.account.OauthListHolder
import androidx.fragment.app.FragmentActivity
import callback.ResultCallback
import com.dradenor.parent.activity.user.AccountSecurityActivity

class PadActivityCallback(private val activity: FragmentActivity, private val mode: Int) : ResultCallback<Any?> {
    override fun callback(obj: Any?) {
        // Mode 0 starts the pad login; any other mode updates the bound third-party accounts
        if (mode == 0) {
            (activity as PadJumpProcessorActivity).padAuthLogin()
            return
        }
        val bindActivity = activity as AccountSecurityActivity
        val info = obj as OauthListHolder?
        val list = info?.oauthList
        // A null result or an empty list changes no flags and skips the redraw; oauth types other
        // than the two below are ignored.
        if (!list.isNullOrEmpty()) {
            for (item in list) {
                when (item.oauthType) {
                    "weixin" -> bindActivity.wechatBound = item.hasBind
                    "qq" -> bindActivity.qqBound = item.hasBind
                }
            }
            bindActivity.refreshBindViews()
        }
    }
}
