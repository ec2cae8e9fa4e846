package app.cachetimer

import android.os.Handler
import android.os.Looper
import android.os.Message
import adconfig.DebugConfig
import com.homework.fastad.strategy.AlraToStrategyConfig
import com.homework.fastad.util.AdLogReporter
import com.homework.alrato.util.AdLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CacheTimeChecker {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        val scheduler by lazy { CacheTimeChecker() }
    }

    /**
     * Runs on the main looper, so checks execute on the UI thread whichever thread scheduled them.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {

            // If the patch hook reports the call as handled, the original body is skipped.
            if (PatchProxy.proxy(
                    arrayOf(
                        msg as java.lang.Object
                    ), this, changeQuickRedirect,
                    false, 2661, arrayOf(Message::class.java), Void.TYPE
                ).isSupported
            ) {
                return
            }

            if (msg.what == 10294) {

                if (DebugConfig.isDebug) AdLogger.d("CacheTimeChecker定时校验缓存任务开启")

                val cachePool = CachePool.instance
                // When the patch hook handles the call, its result replaces the cache check
                // entirely, so no check time is recorded.
                val exist: Boolean = PatchProxy.proxy(
                    arrayOf<Any>(),
                    cachePool,
                    CachePool.changeQuickRedirect,
                    false,
                    2645,
                    arrayOf<Class<*>>(),
                    java.lang.Boolean.TYPE
                ).let {
                    if (it.isSupported) {
                        return@let it.result as Boolean
                    }
                    if (DebugConfig.isDebug) AdLogger.i("${CachePool.tag}开始检查缓存池有无缓存")

                    val caches = CachePool.caches

                    if (caches.isNullOrEmpty()) {
                        false
                    } else {
                        cachePool.updateCheckTime(System.currentTimeMillis())
                        // Re-tests the same list after recording the check time, so a non-empty
                        // pool yields true.
                        caches.isNullOrEmpty().let {
                            if (!it) {
                                if (DebugConfig.isDebug) AdLogger.d("${CachePool.tag}缓存池存在缓存")
                            }
                            !it
                        }

                    }

                }

                // Rescheduling happens only while the pool holds entries; once it empties the
                // timer stops until scheduleCheck is called again.
                if (exist) {
                    scheduleCheck()
                } else {
                    AdLogReporter.reportQueueState("4")
                    if (DebugConfig.isDebug) AdLogger.d("CacheTimeChecker定时校验缓存任务执行完毕后 缓存池中无缓存 不再执行下次定时任务")
                }
            }
        }
    }

    fun scheduleCheck() {

        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                2657,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        with(handler) {

            // Only one pending check may exist, so repeated calls never stack timers.
            if (hasMessages(10294)) {
                if (DebugConfig.isDebug) AdLogger.i("CacheTimeChecker  已存在定时检查任务，不再重复发起")
                return
            }

            (AlraToStrategyConfig.getInstance().strategyModel?.config?.cacheConfig?.flowExpressCacheConfig?.checkTime ?: 0).let {

                // A missing or non-positive interval from the strategy config disables the timer
                // instead of posting with zero delay.
                if (it <= 0) {
                    if (DebugConfig.isDebug) AdLogger.w("CacheTimeChecker服务端下发的 定时校验缓存 间隔时间有误")
                    return
                }
                // The interval is in seconds, so a checkTime of 30 posts the message 30000 ms
                // later.
                sendEmptyMessageDelayed(
                    10294,
                    it * 1000L
                )
                if (DebugConfig.isDebug) AdLogger.d("CacheTimeChecker开启定时校验缓存任务 ${it} s后执行")
            }
        }
    }
}
