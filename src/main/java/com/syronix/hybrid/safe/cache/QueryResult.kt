/*
 * Holds a host and a block flag from a lookup reply, and needBlock() turns the flag into a
 * boolean.
 */
package com.syronix.hybrid.safe.cache

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

@Keep
class QueryResult (
    val host: String = "",
    val block: Int = 0 // 0 not block, 1 block
){

    /**
     * Only the value 1 counts as blocked; 0 and any other number return false.
     */
    fun needBlock(): Boolean {
        return block == 1
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
