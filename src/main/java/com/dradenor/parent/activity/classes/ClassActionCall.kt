package com.dradenor.parent.activity.classes

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.base.Callback2
import com.dradenor.parent.activity.photograph.syncexercises.PhotographSyncExecView
import com.dradenor.parent.activity.wrong.OralWrongQuestionActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.user.UserManager
import app.prefs.PreferenceHelper
import app.share.WxShareHelper
import stats.StatLogger
import java.net.URLEncoder

class ClassActionCall(val target: Any, val kind: Int) : Callback2 {

    override fun call() {
        when(kind) {
            0 -> {
                // kind 0 expects a BanBanGuanJiaFragment, kind 1 an OralWrongQuestionActivity, and
                // any other value a PhotographSyncExecView; a mismatched target throws
                // ClassCastException.
                val fragment = target as BanBanGuanJiaFragment
                StatLogger.onEvent("GA4_006")
                val activity: FragmentActivity? = fragment.getActivity()
                if (activity != null) {
                    val uid = UserManager.getInstance().getUid()
                    val user = UserManager.getInstance().getUser()
                    val uname = user?.uname ?: ""
                    val builder = StringBuilder("pages/init/index?channelSource=kousuanApp&uid=")
                    // Throws if the uid is null, so this branch assumes a logged-in user.
                    builder.append(uid!!)
                    if (uname.isNotEmpty()) {
                        builder.append("&username=")
                        // The name is URL-encoded as UTF-8 and appended only when non-empty, so a
                        // blank name leaves no empty username parameter.
                        builder.append(URLEncoder.encode(uname, "UTF-8"))
                    }
                    val path = builder.toString()
                    val type = PreferenceHelper.getInt(CommonPreference.KEY_WX_MIMIPROGRAM_TYPE)
                    // opens the WeChat mini program with the user's id and name
                    WxShareHelper().launchMiniProgramFromScheme(activity, "YOUR_MINI_PROGRAM_ID", path, "", type, 0)
                }
            }
            1 -> {
                val activity = target as OralWrongQuestionActivity
                activity.loginTipView.visibility = View.GONE
                activity.loginTipMask.visibility = View.GONE
                // After login the login tip and its mask go, and the list loads again from the
                // first page.
                activity.mPageOffset = 0
                activity.loadRecords()
            }
            else -> {
                // the user choice is reset, so the card falls back to the stored grade and books
                (target as PhotographSyncExecView).refresh(null)
            }
        }
    }
}
