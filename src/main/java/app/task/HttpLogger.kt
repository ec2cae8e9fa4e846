package app.task

import com.meituan.robust.ChangeQuickRedirect

/**
 * The request log's switch for BackgroundTask's type 0: -1 until the REQUEST_LOG_TOKEN file was
 * checked, then 1 when the token holds, else 0.
 */
object HttpLogger {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmField
    var requestLogState = -1
}
