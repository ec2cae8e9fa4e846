/*
 * Web action "bindOrModifyPhone" opens the phone screen that fits the current user. It opens
 * ModifyPhoneNumActivity when a phone number is on record and UserPhoneBindActivity otherwise,
 * with no direct reply to the page.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.text.TextUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.passport.UserPhoneBindActivity
import com.dradenor.parent.activity.user.ModifyPhoneNumActivity
import com.dradenor.parent.user.UserManager
import org.json.JSONObject

@FeAction(name = "bindOrModifyPhone")
class BindOrModifyPhoneAction : WebAction() {
    override fun onAction(activity: Activity?, data: JSONObject?, returnCallback: HybridWebView.WebJsCallback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, data, returnCallback), this,
                changeQuickRedirect, false, 26603,
                arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.WebJsCallback::class.java), Void.TYPE).isSupported) return

        // With a null activity nothing starts.
        if (activity == null) return

        val user = UserManager.getInstance().user
        // A null user is treated as having no phone, so the bind screen opens.
        val mobile: String = if (user != null) user.phone else ""

        // returnCallback is never called. The chosen screen's result returns to the host activity
        // under one of the request codes below.
        if (!TextUtils.isEmpty(mobile)) {
            activity.startActivityForResult(ModifyPhoneNumActivity.createIntent(activity, mobile), REQUEST_CODE_MODIFY_PHONE)
        } else {
            activity.startActivityForResult(UserPhoneBindActivity.createIntent(activity, 2), REQUEST_CODE_BIND_PHONE)
        }

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Separate request codes, 1 for modify and 2 for bind, let the host activity tell the two
         * results apart.
         */
        private val REQUEST_CODE_MODIFY_PHONE = 0x1
        private val REQUEST_CODE_BIND_PHONE = 0x2
    }
}
