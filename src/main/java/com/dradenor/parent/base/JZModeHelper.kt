/*
 * Keeps the guardian mode as an int in preferences and keeps it in step with the server.
 * changeJZMode saves a new mode only after the server accepts it, or saves it directly when logged
 * out. setLocalJZMode saves a given value and reacts to a switch into mode 2. identity sends an
 * encrypted name and ID for checking, and startStat tags a statistics event by the saved mode.
 */
package com.dradenor.parent.base

import android.content.Context
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import analytics.Analytics
import com.baidu.homework.common.utils.PreferenceHelper
import com.dradenor.parent.common.net.model.v1.Identity
import com.dradenor.parent.common.net.model.v1.ParentUserSetmode
import com.dradenor.parent.user.LoginUtils
import com.dradenor.parent.utils.decrypt.RC4Helper
import com.dradenor.parent.utils.ToastUtil

/**
 * 监护人身份操作
 */
object JZModeHelper {
    @Retention(AnnotationRetention.SOURCE)
    annotation class JZModel

    @JvmStatic
    fun getLocalJZMode(): Int {
        return PreferenceHelper.getInt(CommonPreference.KEY_JZ_MODE)
    }

    @JvmStatic
    fun setLocalJZMode(mode: Int) {
        // A zero mode is ignored, so it never overwrites the saved value.
        if (mode == 0) {
            return
        }
        val old = getLocalJZMode()
        PreferenceHelper.putInt(CommonPreference.KEY_JZ_MODE, mode)
        // The toast and event fire only on a switch into mode 2: old 1 to new 2 fires, while 2 to
        // 2 stays silent.
        if (old != 2 && mode == 2) {
            ToastUtil.showToast("该账号已验证家长模式，请知悉")
            Analytics.logEvent("EUH_001")
        }
    }

    @JvmStatic
    fun changeJZMode(context: Context, @JZModel mode: Int, callback: ((Boolean) -> Unit)? = null) {
        if (LoginUtils.getInstance().isLogin) {
            Net.request(context, ParentUserSetmode.Input.buildInput(mode.toString()), object : Net.SuccessListener<ParentUserSetmode>() {
                override fun onResponse(response: ParentUserSetmode?) {
                    // The saved mode changes only after the server accepts it; on error the old
                    // value stays.
                    PreferenceHelper.putInt(CommonPreference.KEY_JZ_MODE, mode)
                    callback?.invoke(true)
                }
            }, object : Net.ErrorListener() {
                override fun onErrorResponse(e: NetError?) {
                    callback?.invoke(false)
                }
            })
        } else {
            // When logged out, nothing is sent, so the mode stays local and the callback always
            // reports success.
            PreferenceHelper.putInt(CommonPreference.KEY_JZ_MODE, mode)
            callback?.invoke(true)
        }
    }

    @JvmStatic
    fun identity(context: Context, identityId: String, identityName: String, identityCT: Long, callback: (Int, String, String) -> Unit) {
        // The name and ID number are RC4-encrypted before sending; identityCT is sent as is.
        Net.request(context, Identity.Input.buildInput(RC4Helper.getInstance().encryptString(identityName), RC4Helper.getInstance().encryptString(identityId), identityCT), object : Net.SuccessListener<Identity>() {
            override fun onResponse(response: Identity) {
                callback(1, response.pass.toString(), response.age.toString())
            }
        }, object : Net.ErrorListener() {
            override fun onErrorResponse(e: NetError) {
                // The callback's first argument is 1 on success, with pass and age as strings, and
                // 0 on failure, with the error code and its message.
                var resp = 0
                val errorCode = e.errorCode
                val errorNo = errorCode.code
                val code = errorNo.toString()
                callback(resp, code, e.errorCode.errorInfo)
            }
        })
    }

    fun startStat() {
        // Mode 2 adds stuparmode=1 to the event; any other mode sends it with no parameters.
        if (getLocalJZMode() == 2) {
            Analytics.logEvent("DVL_093", "stuparmode", "1")
        } else {
            Analytics.logEvent("DVL_093")
        }
    }
}
