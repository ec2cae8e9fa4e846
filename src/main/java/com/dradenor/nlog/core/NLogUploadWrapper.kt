/*
 * Holds upload state and no logic: the given uploader and optional handler, a named logger, a
 * pending count, an insertion-ordered set of pending entries and a buffer.
 */
package com.dradenor.nlog.core

import app.log.Logger2
import app.log.LoggerFactory
import buffer.LruBuffer
import com.meituan.robust.ChangeQuickRedirect

class NLogUploadWrapper(@JvmField val uploader: DingTalkClickTask, @JvmField val config: CancelClickListener.ClickHandler?) {


    @JvmField val logger: Logger2 = LoggerFactory.createLogger("NLogUploaderWrapper")
    @JvmField var pendingCount = 0
    @JvmField val pendingFiles = LinkedHashSet<Any?>()
    @JvmField val buffer = LruBuffer(6)

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
