/*
 * Handles a successful user-info response after login. Dismiss is sent first on every path. A
 * missing response or user is treated as a failure, as in the error callback. Otherwise the login
 * state change is announced, a perf event and an analytics event are recorded, and the user is
 * passed to the view model as the final login effect.
 */
package com.dradenor.parent.activity.passport

import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.common.net.model.v1.UserInfo
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.PerfMonitor
import com.dradenor.parent.utils.DateUtils2
import app.adx.report.EventLogUtils

class GetUserInfoSuccessCallback(private val model: UserPassportViewModel, private val isUnion: Boolean) : NetRequest.ResponseListener<UserInfo>() {
    override fun onResponse(info: UserInfo?) {
        model.setEffect(PassportEvent2.Dismiss)

        val user = info?.user
        // A null info and a null user take this same failure branch.
        if (user == null) {
            model.setEffect(PassportEvent2.ShowToast("操作失败"))
            UserManager.getInstance().logout()
        } else {
            UserManager.notifyLoginStateChanged(true)
            // isUnion only chooses which channel label the perf report carries.
            if (isUnion) {
                PerfMonitor.reportLoginPerf("union", "success", "", model.source)
            } else {
                PerfMonitor.reportLoginPerf("yijian", "success", "", model.source)
            }
            // The retry count is logged under the operatorType key, and a null formatted date is
            // logged as an empty string.
            EventLogUtils.logParams(
                "SUYAN_LOGIN_SUCCESS",
                "uid", user.uid.toString(),
                "operatorType", model.retryCount.toString(),
                "times", DateUtils2.formatDate(System.currentTimeMillis(), "yyyyMMddHHmmss") ?: ""
            )
            // This is emitted last, so the user reaches the page only after logging.
            model.setEffect(PassportEvent2.LoginFinal(user))
        }
    }
}
