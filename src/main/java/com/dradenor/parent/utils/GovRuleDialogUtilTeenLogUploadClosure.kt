/*
 * Runs as a coroutine body that sends the counters stored under each key of
 * GovRuleDialogUtil.teenLogList as statistics events.
 */
package com.dradenor.parent.utils

import com.baidu.homework.common.utils.PreferenceHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.nlog.statistics.Statistics
import kotlinx.coroutines.CoroutineScope

class GovRuleDialogUtilTeenLogUploadClosure internal constructor() : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (PatchProxy.proxy(arrayOf<Any?>(Unit), this, changeQuickRedirect, false, 28953, arrayOf<Class<*>>(Any::class.java), Any::class.java).isSupported) {
            return
        }
        // Keys whose stored int is zero or less are skipped. Each other key sends its name with a
        // "num" value and is then reset to 0, so a count of 3 is sent once as "3" and counting
        // starts over.
        GovRuleDialogUtil.teenLogList.filter { (PreferenceHelper.getInt(it) <= 0).not() }.forEach {
            val num = PreferenceHelper.getInt(it)
            Statistics.onNlogStatEvent(it.name, "num", num.toString())
            PreferenceHelper.setInt(it, 0)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
