/*
 * Holds an error code, a reason string and an optional mutable list of tar archive entries, with a
 * static hotfix hook.
 */
package com.syronix.hybrid.stat

import com.meituan.robust.ChangeQuickRedirect
import com.syronix.hybrid.cache.ZybTarArchiveEntry

internal class CacheFromTarResult (
        val error: Int,
        val reason: String,
        val files: MutableList<ZybTarArchiveEntry>?
)
{
    /**
     * Success means an error code of exactly zero, whatever files holds.
     */
    val isSuccess: Boolean
    get() {
        return error == 0
    }

    companion object {
        // Robust hotfix redirect hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
