/*
 * Obtains an app-wide compliance state for ads and keeps it in a process-wide singleton. A request
 * starts from init or start. With no network, a pending flag lets only one network listener be set
 * up, and onNetworkRecovered clears that flag before asking again. Each request carries its
 * trigger, retry count and start time into callbacks that lead to reportResult. reportResult
 * reports the outcome, stores the state, hands it to the drained waiters and, on failure,
 * schedules a delayed retry. Shared fields are guarded by lock, and state is volatile for readers
 * outside it.
 */
package ad.compliance

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.prefs.ProcessUtils
import androidx.core.widget.c
import com.alrato.ks.SwitchRunnable
import com.homework.fastad.util.AdError
import com.homework.alrato.util.NetManager
import com.homework.fastad.util.ShowEventTracker

object ComplianceManager {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val lock = Any()
    /**
     * Read and cleared by drainWaiters, which reportResult calls while holding lock.
     */
    private val waiters = mutableMapOf<Long, Waiter>()
    private val netManager = NetManager()
    private var lastAttemptTime = 0L

    @Volatile
    private var state: FunctionItem = FunctionItem.UNINITIALIZED

    /* 上下文 */
    private var appContext: Application? = null


    /**
     * Does nothing outside the main process; the stored Application is what onNetworkCheck and
     * releaseNetwork need later.
     */
    fun init(application: Application) {
        if (!ProcessUtils.isMainProcess(application)) {
            return
        }
        synchronized(lock) {
            appContext = application
        }
        start(AdHolder.COLD_START)
    }

    fun start(trigger: AdHolder) {
        if (NetManager.isConnected()) {
            synchronized(lock) {
                pendingRetry = false
            }
            requestCompliance(trigger, 0)
        } else {
            // 监听网络
            val shouldRetry = synchronized(lock) {
                // This test-and-set under lock lets only the first offline call start listening;
                // later offline calls return until pendingRetry is cleared.
                if (pendingRetry) {
                    false
                } else {
                    pendingRetry = true
                    true
                }
            }
            if (shouldRetry) {
                onNetworkCheck()
            }
        }

    }

    /* 失败重试间隔 */
    private val retryDelays = longArrayOf(10000L, 20000L, 30000L)

    /* 是否已在监听网络 */
    private var pendingRetry = false


    /**
     * 请求合规
     * @param retryTimes 重试次数
     */
    fun requestCompliance(trigger: AdHolder, retryTimes: Int) {
        // Taken here so reportResult can measure the elapsed time of the whole request.
        val startTime = SystemClock.elapsedRealtime()
        val onSuccess = ComplianceRequestCallback(trigger, retryTimes, startTime)
        val onError = ComplianceResultCallback(trigger, retryTimes, startTime)
        ComplianceRequester.request(onSuccess, onError)
    }

    /**
     * 监听网络
     */
    fun onNetworkCheck() {
        // Until init has stored an Application there is nothing to register with, so the method
        // returns.
        val app = synchronized(lock) { appContext } ?: return
        // If registration fails, pendingRetry is cleared so a later start can try again, and
        // SwitchRunnable(2) is posted after 5000 ms.
        if (!netManager.register(app, androidx.collection.b())) {
            synchronized(lock) {
                pendingRetry = false
            }
            mainHandler.postDelayed(SwitchRunnable(2), 5000)
            return
        }
        // A connection that is already up is handled at once instead of waiting for a change.
        if (NetManager.isConnected()) {
            onNetworkRecovered()
        }
    }

    /**
     * 网络恢复
     */
    fun onNetworkRecovered() {
        // Clearing the flag under lock lets only one caller go on when recovery is signalled more
        // than once.
        val shouldRetry = synchronized(lock) {
            if (!pendingRetry) return@synchronized false
            pendingRetry = false
            true
        }
        if (!shouldRetry) return

        releaseNetwork()

        requestCompliance(AdHolder.NETWORK_RECOVERED, 0)
    }

    /**
     * 请求结果
     * @param retryTimes 重试次数
     * @param startTime 开始时间
     * @param state 合规状态
     * @param error 错误
     */
    fun reportResult(trigger: AdHolder, retryTimes: Int, startTime: Long, state: FunctionItem?, error: String?) {
        // 明确降级为 NonCompliance 并上报
        val resultTag = when (state) {
            FunctionItem.COMPLIANT -> "COMPLIANT"
            FunctionItem.NON_COMPLIANT -> "NON_COMPLIANT"
            else -> "REQUEST_FAILED"
        }
        val triggerName = trigger.name
        val elapsed = SystemClock.elapsedRealtime() - startTime
        // An error code is sent only for failed requests; a null or blank error becomes "UNKNOWN",
        // so error "" gives "UNKNOWN".
        val errCode = if (state == null) error.takeIf { !it.isNullOrBlank() } ?: "UNKNOWN" else null
        ShowEventTracker.reportComplianceResult(resultTag, triggerName, retryTimes, elapsed, errCode)

        // 更新状态并回调等待方
        val callbacks: List<(FunctionItem) -> Unit>
        val delay: Long?
        val stateValue: FunctionItem
        synchronized(lock) {
            // A failed request is stored as NON_COMPLIANT, so waiters and readers of state never
            // get null.
            stateValue = state ?: FunctionItem.NON_COMPLIANT
            this.state = stateValue

            callbacks = drainWaiters()
            // 失败则安排进入重试队列
            delay = if (state == null) {
                // retryTimes indexes retryDelays: 0 waits 10000 ms, 1 waits 20000 ms, 2 waits
                // 30000 ms, and 3 or more gives null. At most three retries therefore follow the
                // first request.
                if (retryTimes < retryDelays.size) retryDelays[retryTimes] else null
            } else {
                null
            }
        }

        // 安排退避重试
        if (delay != null) {
            // The backoff retry: the compliance request runs again for the same trigger, one
            // retry further (retryTimes 0 asks as retry 1).
            mainHandler.postDelayed(
                { requestCompliance(trigger, retryTimes + 1) }, delay
            )
        }
        // Callbacks run after the lock is released, and runCatching stops one throwing callback
        // from skipping the rest.
        callbacks.forEach {
            runCatching { it.invoke(stateValue) }
        }
    }

    /**
     * Copies and clears the waiters and removes each pending timeout task from the main handler,
     * so no timeout fires once the state has been delivered.
     */
    fun drainWaiters(): List<(FunctionItem) -> Unit> {
        if (waiters.isEmpty()) return emptyList()
        val waitingList = waiters.values.toList()
        waiters.clear()
        waitingList.forEach { mainHandler.removeCallbacks(it.timeoutTask) }
        return waitingList.map { it.callback }
    }

    /**
     * Reads the Application under lock but unregisters outside it; before init nothing happens.
     */
    fun releaseNetwork() {
        synchronized(lock) {
            appContext
        }?.let { netManager.unregister(it) }
    }

    private data class Waiter(
        val callback: (FunctionItem) -> Unit,
        val timeoutTask: c,
        var timeoutStarted: Boolean = false
    )


    /**
     * Wraps the reason in an AdError with the fixed code "9927".
     */
    fun createError(reason: String): AdError {
        return AdError("9927", reason)
    }
}
