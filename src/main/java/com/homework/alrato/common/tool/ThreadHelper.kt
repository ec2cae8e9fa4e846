package com.homework.alrato.common.tool

import com.meituan.robust.ChangeQuickRedirect

/**
 * The ad SDK's main-thread helper: the Function0 callbacks it posts run as
 * app.dispatch.TaskRunner's kind 1, which checks this class's patch slot.
 */
object ThreadHelper {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
