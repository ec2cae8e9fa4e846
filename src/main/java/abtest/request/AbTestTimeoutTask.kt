/*
 * Handles a timeout on an A/B test request's pending callback. work hands TimeoutCheckRunnable to
 * the worker pool. The runnable clears the request's pending flag and callback under request.lock,
 * so only the side that takes the callback delivers a result. If it wins, it logs the elapsed
 * time, finishes the request, reports whether local preference data exists and passes OVERTIME to
 * the listener.
 */
package abtest.request

import android.os.Looper
import android.os.SystemClock
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import listener.TimeoutListener
import task.Task

class AbTestTimeoutTask(
    val startTime: Long,
    val request: AbTestRequest
) : Task() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun work() {
        // When the redirect hook reports the call as handled, the body is skipped; each run method
        // below opens with the same guard.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2468, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The check runs on the worker pool rather than on the thread that called work.
        TaskExecutor.workerPool.execute(
            TimeoutCheckRunnable(
                startTime,
                request
            )
        )
    }

    class TimeoutCheckRunnable(
        val startTime: Long,
        val request: AbTestRequest
    ) : Runnable {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun run() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2469, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            // Take the pending callback exactly once; a later answer finds it already cleared.
            val localCallback = synchronized(request.lock) {
                if (request.isPending) {
                    request.isPending = false
                    val c = request.callback
                    request.callback = null
                    c
                } else null
            }

            // A null here means the flag was already cleared, so no listener is notified and only
            // the log in the else branch runs.
            if (localCallback != null) {
                // Elapsed time is in milliseconds, so a startTime of 1000 and now of 4000 logs
                // 3000.
                val now = SystemClock.elapsedRealtime()
                AbTestLogger.logError("AbTestRequest-init callback timeout: " + (now - startTime))
                AbTestRequest.finish(request)
                val prefs = PrefsHelper.instance
                val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), prefs, PrefsHelper.changeQuickRedirect, false, 2418, arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
                // If the hook handles the lookup, its Boolean is used; otherwise local data counts
                // as present when the preferences map is non-empty.
                val hasLocal = if (result.isSupported) (result.result as Boolean) else !prefs.all.isEmpty()

                EventTracker.instance.report(
                    "ABTEST_DT_ERROR_TIMEOUT",
                    "Has Local Data > " + hasLocal
                )
                AbTestLogger.logError("AbTestRequest-init callback method: OVERTIME $localCallback")
                // On the main looper the callback fires at once; otherwise it is wrapped in
                // OverTimeNotifyRunnable and posted through TaskExecutor.mainHandler.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    localCallback.onResult(AbtestRequestHelper.OVERTIME)
                } else {
                    TaskExecutor.mainHandler.post(OverTimeNotifyRunnable(localCallback))
                }
            } else {
                // request.callback is read outside the lock here, after another path has claimed
                // it.
                AbTestLogger.logError("AbTestRequest-init callback method: OVERTIME ${request.callback}, but not once")
            }
        }
    }

    class OverTimeNotifyRunnable(val listener: TimeoutListener) : Runnable {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun run() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2470, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            // The listener is the callback claimed under the lock, so this posted delivery happens
            // at most once per claim.
            listener.onResult(AbtestRequestHelper.OVERTIME)
        }
    }
}
