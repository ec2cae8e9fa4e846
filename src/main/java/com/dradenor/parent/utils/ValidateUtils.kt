package com.dradenor.parent.utils

import com.meituan.robust.ChangeQuickRedirect

/**
 * Holder of the email-format check's patch hook: the mail page's click handler
 * (app.dispatch.ClickDispatcher) runs the check inline and asks this object's hook first.
 */
object ValidateUtils {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
