/*
 * Serializable bundle of grade id, user id and guide version for handwriting recognition; only
 * guideVersion has a custom setter, and that setter can be intercepted before it assigns.
 */
package com.homework.handwriting.model

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.io.Serializable

/**
 * 手写识别通用参数
 */
class HandwritingCommonParam : Serializable, INoProguard {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * 年级通码
     */
    var gradeId: Int = 0

    /**
     * 用户ID
     */
    var uid: Long = 0


    /**
     * 引导版本
     */
    var guideVersion: String = "androidV1"
        set(value) {
            // When PatchProxy reports the call as supported, the assignment is skipped and
            // guideVersion keeps its previous value, which starts as androidV1.
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 4936, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
}
