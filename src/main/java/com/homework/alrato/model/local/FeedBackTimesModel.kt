/*
 * Mutable serializable holder pairing a feedback count with its start day; callers update both
 * vars in place.
 */
package com.homework.alrato.model.local

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import java.io.Serializable

/**
 * 反馈次数、反馈开始天
 */
class FeedBackTimesModel : Serializable , INoProguard {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var feedBackTimes: Long = 0L

    /**
     *  反馈开始的时间，以天为单位
     */
    var feedBackStartDay: String = ""
        set(value) {
            // Assigns the value unchanged; no validation happens here.
            field = value
        }


}
