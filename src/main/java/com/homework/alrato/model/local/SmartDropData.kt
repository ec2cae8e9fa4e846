/*
 * Serializable container mapping string keys to CoolState values, plus a mutable bizDate string.
 */
package com.homework.alrato.model.local

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import java.io.Serializable

/**
 * 智能屏蔽数据
 */
class SmartDropData : Serializable, INoProguard {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Stays null until assigned, which is not the same as an empty map.
     */
    var coolStateMap: Map<String, CoolState>? = null

    var bizDate: String = ""
        set(value) {
            field = value
        }

}
