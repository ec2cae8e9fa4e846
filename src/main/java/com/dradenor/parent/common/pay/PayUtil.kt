/*
 * Holds the shared payment constants: numeric pay types, channel code strings and app IDs. The
 * numeric types 0, 1, 2 and 9 equal the msg.what values PayHandler switches on. APP_ID_WX is
 * picked once, when the object is initialized, from AppEnvironment.isSecondaryApp(), and WxPayUtil
 * registers with it.
 */
package com.dradenor.parent.common.pay

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.AppEnvironment

/**
 * 支付工具类
 */
object PayUtil {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    const val PAY_TYPE_WEIXIN = 0

    const val PAY_TYPE_ZHIFUBAO = 1

    const val PAY_TYPE_QQWALLET = 2

    const val PAY_TYPE_PARENT_PAY = 3

    const val PAY_TYPE_HUAWEI = 13

    const val PAY_TYPE_STUDY_COIN = 9 // 学币支付

    const val WEIXIN = "WX_APP"

    const val ZHIFUBAO = "ALI_APP"

    const val QQWALLET = "QQ"

    const val STUDY_COIN = "COIN" // 学币支付

    const val PARENT_PAY = "WX_CODE" // 家长支付

    const val APP_ID_QQ = "YOUR_QQ_APP_ID"

    const val APP_ID_HUA_WEI = "YOUR_HUAWEI_APP_ID"

    internal var APP_ID_WX: String = if (AppEnvironment.isSecondaryApp()) "YOUR_WX_APP_ID_1" else "YOUR_WX_APP_ID_2"
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 28004,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
}
