/*
 * Checks whether the current device reports one exact brand and model pair. Both values start from
 * android.os.Build but are writable, so callers can override what the check sees. Each setter and
 * the check itself first defer to PatchProxy and return early if a patch handles the call.
 */
package com.dradenor.parent.whole.common.camera

import android.os.Build
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

object HuaWeiSmartScreen {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    var brand: String = Build.BRAND //手机品牌
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 30192, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
            field = value
        }
    var model: String = Build.MODEL //手机型号
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 30193, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
            field = value
        }

    private val titles = arrayOf("华为专属特权待领取", "华为专属福利已发放")
    private val msgS = arrayOf("登录即可领取华为专属特权礼包——7天VIP会员（视频讲题免费看）和优惠券！", "华为专属特权福利已发放。7天VIP会员，视频讲解免费看，更有专属优惠券。快去体验吧！")
    private val lefts = arrayOf("暂不领取", "查看优惠券")
    private val rights = arrayOf("登录领取", "搜题看讲解")

    fun isHuaWeiSmartScreen(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 30194, arrayOfNulls<Class<*>?>(0), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Exact, case-sensitive match on both fields: brand "huawei" or model "BLM-00 " gives
        // false; the values are read on every call.
        return if ("HUAWEI" == brand && "BLM-00" == model) {
            true
        } else
            false
    }
}
