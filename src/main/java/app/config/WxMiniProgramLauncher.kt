/*
 * Launches a WeChat mini program from the index activity when run as an AppHolderCallback. call
 * logs an event, then builds a launch path carrying the user's uid and, when present, the encoded
 * user name. The mini program type is read from preferences, so the launch uses whatever type was
 * last stored.
 */
package app.config

import app.holder.AppHolderCallback
import app.prefs.PreferenceHelper
import app.share.WxShareHelper
import app.adx.report.EventLogUtils
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.user.UserManager
import java.net.URLEncoder

/**
 * 跳转微信小程序的回调
 */
class WxMiniProgramLauncher(private val indexActivity: IndexActivity) : AppHolderCallback {

    override fun call() {
        if (PatchProxy.proxy(arrayOf<Any>(indexActivity), null, IndexActivity.changeQuickRedirect, true, 20433, arrayOf(IndexActivity::class.java), Void.TYPE).isSupported) {
            return
        }
        EventLogUtils.logParams("GA4_004")
        launchWxMiniProgram()
    }

    private fun launchWxMiniProgram() {
        if (PatchProxy.proxy(emptyArray<Any>(), indexActivity, IndexActivity.changeQuickRedirect, false, 20423, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        //跳转微信小程序，小程序获取参数
        val uid = UserManager.getInstance().getUid()
        val userEntity = UserManager.getInstance().getUser()
        var uname = if (userEntity?.uname == null) "" else userEntity.uname
        // Example: uid 42 and name a b give
        // pages/init/index?channelSource=kousuanApp&uid=42&username=a+b; an empty or missing name
        // adds no username parameter.
        val sb = StringBuilder("pages/init/index?channelSource=kousuanApp&uid=")
        sb.append(uid!!)
        if (uname.isNotEmpty()) {
            sb.append("&username=").append(URLEncoder.encode(uname, "UTF-8"))
        }
        val path = sb.toString()
        val mimiProgramType = PreferenceHelper.getInt(CommonPreference.KEY_WX_MIMIPROGRAM_TYPE)
        WxShareHelper().launchMiniProgramFromScheme(indexActivity, "YOUR_MINI_PROGRAM_ID", path, "", mimiProgramType, 0)
    }
}
