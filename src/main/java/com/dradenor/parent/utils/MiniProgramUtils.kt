/*
 * Builds a mini-program page path from the channel, the current uid and an optional URL-encoded
 * user name, then hands it to WxShareHelper to launch the mini program, using a program type read
 * from preferences on each call.
 */
package com.dradenor.parent.utils

import android.content.Context
import app.share.WxShareHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.user.UserManager
import app.prefs.PreferenceHelper
import java.net.URLEncoder

object MiniProgramUtils {

    /**
     * Patch redirect that PatchProxy.proxy checks on every call to openMiniProgram.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun openMiniProgram(context: Context?, channel: String?) {
        if (PatchProxy.proxy(
                arrayOf(context, channel),
                this,
                changeQuickRedirect,
                false,
                29832, arrayOf(Context::class.java, String::class.java), Void.TYPE
            ).isSupported
        ) {
            // When the proxy reports the call as supported, no path is built and nothing is
            // launched.
            return
        }
        val userManager = UserManager.getInstance()
        val userId = userManager.getUid()
        val stringBuilder = StringBuilder()
        // The channel is appended without encoding, and a null channel appends "null"; channel
        // "home" with uid 42 gives
        // "pages/init/index?channelSource=kousuanApp&userfrom=home&uid=42".
        stringBuilder.append("pages/init/index?channelSource=kousuanApp&userfrom=")
        stringBuilder.append(channel)
        stringBuilder.append("&uid=")
        stringBuilder.append(userId.toLong())
        val user = userManager.getUser()
        if (user != null) {
            val uname = user.uname
            if (uname != null) {
                // A null or empty user name adds no username parameter; any other name is
                // percent-encoded as UTF-8, so "a b" becomes "a+b".
                val varUname = if (uname.length > 0) uname else null
                if (varUname != null) {
                    stringBuilder.append("&username=")
                    stringBuilder.append(URLEncoder.encode(varUname, "UTF-8"))
                }
            }
        }

        WxShareHelper().launchMiniProgramFromScheme(
            context,
            "YOUR_MINI_PROGRAM_ID",
            stringBuilder.toString(),
            "",
            PreferenceHelper.getInt(CommonPreference.KEY_WX_MIMIPROGRAM_TYPE),
            0
        )
    }
}
