/*
 * Wraps a lookup reply as an error number and message plus an optional QueryResult, which is null
 * when absent.
 */
package com.syronix.hybrid.safe.cache

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

@Keep
class QueryResultBody(
    val errNo: Int = 0,
    val errMsg: String = "",
    val data: QueryResult? = null
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
