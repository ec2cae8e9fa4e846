/*
 * Lets the web page update the logged-in user's phone and name, and reports 0 for success or -1
 * when nobody is logged in.
 */
package com.dradenor.parent.activity.web.actions.plugin

import com.syronix.action.model.HYZybxd_feUpdateUserInfoModel
import com.syronix.hybrid.plugin.call.PluginCall
import com.dradenor.parent.user.UserManager
import callback.ResultCallback

class ZybxdPluginFeUpdateUserInfoAction {
    fun onPluginAction(
        call: PluginCall,
        param: HYZybxd_feUpdateUserInfoModel.Param,
        callback: ResultCallback<HYZybxd_feUpdateUserInfoModel.Result>
    ) {
        // With no user, the page gets -1 and no field is touched.
        if (UserManager.getInstance().getUser() == null) {
            val errorResult =  HYZybxd_feUpdateUserInfoModel.Result()
            errorResult.result = -1L
            callback.callback(errorResult)
            return
        }
        // Each field is applied only when the page sent it. Setting the user back after each
        // change lets both fields apply in one call, and an absent field keeps its old value.
        param.phone?.let {
            val user = UserManager.getInstance().getUser()
            user.phone = it
            UserManager.getInstance().user = user
        }
        param.uname?.let {
            val user = UserManager.getInstance().getUser()
            user.uname = it
            UserManager.getInstance().user = user
        }
        val result = HYZybxd_feUpdateUserInfoModel.Result()
        // 0 is returned whether one, both or neither field was sent.
        result.result = 0L
        callback.callback(result)
    }
}
