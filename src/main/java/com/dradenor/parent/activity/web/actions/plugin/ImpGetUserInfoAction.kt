/*
 * Answers a web page's request for the current user's profile. It gathers uid, name, grade, grade
 * change time, enrollment year and education system from UserManager and UserUtil into one result.
 * Logged-out users get an empty uid and name but still get the grade fields. The reply is sent
 * after the try block, so a JSONException still leads to a reply carrying the fields set before
 * it.
 */
package com.dradenor.parent.activity.web.actions.plugin

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.action.model.HYImp_getuserinfoModel
import com.syronix.hybrid.plugin.call.PluginCall
import com.dradenor.parent.user.UserManager
import org.json.JSONException
import callback.ResultCallback

class ImpGetUserInfoAction {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun onPluginAction(call: PluginCall, params: HYImp_getuserinfoModel.Param, callback: ResultCallback<HYImp_getuserinfoModel.Result>) {
        if (PatchProxy.proxy(arrayOf<Any?>(call, params, callback), this, changeQuickRedirect, false, 27079, arrayOf<Class<*>>(PluginCall::class.java, HYImp_getuserinfoModel.Param::class.java, ResultCallback::class.java), Void.TYPE).isSupported) return
        val result = HYImp_getuserinfoModel.Result()
        val userManager = UserManager.getInstance()
        try {
            if (userManager.isLogin) {
                val uid = userManager.uid
                // A uid of -1 becomes an empty string. Any other value becomes its decimal text,
                // so 12345 is sent as "12345".
                if (uid != -1L) {
                    result.uid = userManager.uid.toString() + ""
                } else {
                    result.uid = ""
                }
                // A null or empty name is sent as an empty string, so a logged-in page never gets
                // a null uname.
                if (userManager.user.uname != null && userManager.user.uname.length > 0) {
                    result.uname = userManager.user.uname
                } else {
                    result.uname = ""
                }
                // 年级
                result.gradeId = com.dradenor.parent.activity.user.UserUtil.getGradeCode()
            } else {
                result.uid = ""
                result.uname = ""
                // 年级
                result.gradeId = com.dradenor.parent.activity.user.UserUtil.getGradeCode()
            }
            // 年级切换时间
            result.gradeChangeTime = com.dradenor.parent.activity.user.UserUtil.getLastCuidChangeTime()
            // 入学年
            result.enrollmentYear = com.dradenor.parent.activity.user.UserUtil.getSchoolYearGrade()
            // 教育制式
            result.eduSystem = "63-edu-system"

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        callback.callback(result)
    }
}
