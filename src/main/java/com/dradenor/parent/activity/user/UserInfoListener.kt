/*
 * Processes a fetched UserInfo before handing it on. The phone number is decrypted in place and
 * the user stored in UserManager, the homework mode preference is updated, and any VIP info is
 * stored. Delivery then depends on whether there is a foreground activity: with one, it waits for
 * the bind-phone check, otherwise it calls the wrapped listener at once.
 */
package com.dradenor.parent.activity.user

import analytics.Analytics
import app.home.BindPhoneStrategy
import app.prefs.PreferenceHelper
import app.prefs.StringUtils
import com.baidu.homework.common.net.NetRequest
import com.homework.alrato.common.player.PreviewImageFactory
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.base.HomeworkModeUtil
import com.dradenor.parent.common.net.model.v1.UserInfo
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.ToastUtils
import login.AuthApi

class UserInfoListener(val callback: NetRequest.ResponseListener<UserInfo>?) : NetRequest.ResponseListener<UserInfo>() {

    override fun onResponse(response: UserInfo?) {
        if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 25854,
                arrayOf(Any::class.java), Void.TYPE).isSupported) return
        if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 25852,
                arrayOf(UserInfo::class.java), Void.TYPE).isSupported) return

        // 解密手机号
        response?.user?.let { user ->
            if (!StringUtils.isEmpty(user.phone)) {
                // The decryption replaces the field on the same user object, so the later setUser
                // stores the decrypted phone.
                user.phone = AuthApi.getInstance().decryptPhone(user.phone)
            }
        }

        // 存储用户信息
        val user = response?.user
        if (user != null) {
            UserManager.getInstance().setUser(response?.user)
            var newMode = user.homeworkUserMode
            if (!PatchProxy.proxy(arrayOf(newMode), null, HomeworkModeUtil.changeQuickRedirect,
                    true, 28105, arrayOf(Integer.TYPE), Void.TYPE).isSupported) {
                // A mode of 0 leaves the stored KEY_JZ_MODE unchanged; any other value overwrites
                // it.
                if (newMode != 0) {
                    var oldMode = HomeworkModeUtil.getJzMode()
                    PreferenceHelper.putInt(CommonPreference.KEY_JZ_MODE, newMode)
                    // The toast and event fire only when the mode moves into 2: old 1, new 2 shows
                    // them, while old 2, new 2 just stores 2 again.
                    if (oldMode != 2 && newMode == 2) {
                        ToastUtils.showToast("该账号已验证家长模式，请知悉")
                        Analytics.logEvent("EUH_001")
                    }
                }
            }
        }

        // Missing VIP info keeps whatever UserManager already holds rather than clearing it.
        if (response?.vipInfo != null) {
            UserManager.getInstance().setVipInfo(response.vipInfo)
        }
        // The foreground activity is looked up at response time, not when the listener was built.
        val currentActivity = AppInitializer2.getCurrentActivity()
        if (currentActivity != null) {
            // In this branch the wrapped listener is not called directly; PreviewImageFactory gets
            // the callback and response and runs from the dismiss callback.
            BindPhoneStrategy(currentActivity, true).checkPhoneBound(
                currentActivity,
                prevDismissCallback = { PreviewImageFactory(3, callback, response).invoke() })
        } else {
            callback?.onResponse(response)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
