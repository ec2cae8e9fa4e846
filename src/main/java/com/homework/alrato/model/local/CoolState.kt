/*
 * Immutable serializable value of four integer counters, each defaulting to zero; changes need a
 * new instance, for example through copy.
 */
package com.homework.alrato.model.local

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import java.io.Serializable

/**
 * 冷却状态
 */
data class CoolState(
    val nf: Int = 0,
    val cw: Int = 0,
    val wr: Int = 0,
    val wf: Int = 0
):
    Serializable, INoProguard {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
