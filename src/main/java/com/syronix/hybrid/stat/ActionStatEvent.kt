/*
 * Holds an action name and its first URL as read-only values, with a static hotfix hook.
 */
package com.syronix.hybrid.stat

import com.meituan.robust.ChangeQuickRedirect

internal class ActionStatEvent(val actionName: String, val firstUrl: String) {

    companion object {
        // Robust hotfix redirect hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
