/*
 * Pairs a ResourceSource with an optional InputStream, and its companion holds the patch redirect
 * field.
 */
package com.syronix.router

import com.meituan.robust.ChangeQuickRedirect
import java.io.InputStream

class ResourceStream(
        val source: ResourceSource,
        val stream: InputStream?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
