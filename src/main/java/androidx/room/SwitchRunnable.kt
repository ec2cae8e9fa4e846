/*
 * Runs one of seven bodies picked by synthetic_caseIndex, each casting the two stored parameters
 * to the types it needs. The bodies are: a queued command followed by the transaction executor's
 * next task, saving a freshly read OAID and queuing a follow-up task, showing a whole-page search
 * result, finishing a prioritized route-module download, the fragment strict-mode penalty,
 * forwarding an error through a listener entry's callback, and requesting a rule config file. The
 * parameters are fixed at construction, so a pair that does not match the index fails with
 * ClassCastException only when run() is called. Bodies that call PatchProxy.proxy skip their
 * normal work when that call's isSupported is true.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.room

import android.content.Context
import androidx.fragment.app.strictmode.Violation
import com.google.android.exoplayer2.g0_2
import com.meituan.robust.PatchProxy
import com.syronix.hybrid.stat.HybridStat
import com.syronix.router.CacheDownPrioritizedTask
import com.syronix.router.HybridLogger
import com.syronix.router.PrioritizedTaskResult
import com.syronix.router.FileProviderUtils as RouteRecord
import com.syronix.router.RouteModuleStore
import com.dradenor.oaid.impl.ItemAnimationHelper
import com.dradenor.oaid.impl.OaidProviderProxy
import com.dradenor.oaid.impl.OaidReader
import com.dradenor.doraemon.regulation.RuleHelper
import com.dradenor.doraemon.common.model.ConfigBean as RuleConfig
import logger.TaskRunnable
import rulefile.RuleFileLoader
import com.dradenor.parent.whole.activity.PicManySearchActivity
import com.dradenor.parent.whole.common.net.model.v1.ParentsearchOcrWholesearch
import flags.Flags
import listener.ListenerHub
import routing.RouteV3PriorityTaskDelegate

/**
 * Runnable that runs one of several bodies, chosen by the case index, on the two given parameters.
 */
class SwitchRunnable(
    val synthetic_caseIndex: Int,
    val synthetic_parameter0: Any?,
    val synthetic_parameter1: Any?
) : Runnable {

    override fun run() {
        // Index 6 and any other value outside 0 to 5 run the rule-file body in the else branch.
        when (synthetic_caseIndex) {
            0 -> {
                val command = synthetic_parameter0 as Runnable
                val executor = synthetic_parameter1 as TransactionExecutor
                // the transaction executor runs the task, then the next queued one
                try {
                    // Because of finally, scheduleNext runs even when the command throws, so the
                    // queue still moves on to its next task. The exception then still propagates
                    // out of run().
                    command.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            1 -> {
                val proxy = synthetic_parameter0 as OaidProviderProxy
                val context = synthetic_parameter1 as Context
                // This check is for an instance method, with proxy as the receiver and the context
                // as its argument. If a patch handles it, the run ends here and nothing is saved
                // or queued.
                if (PatchProxy.proxy(
                        arrayOf<Any?>(context),
                        proxy,
                        OaidProviderProxy.changeQuickRedirect,
                        false,
                        18962,
                        arrayOf(Context::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // The OAID is read and saved first. Only then is TaskRunnable case 2 handed to the
                // proxy's ioExecutor, so that follow-up is queued after the save has finished.
                ItemAnimationHelper.saveOaid(context, OaidReader.read(context))
                proxy.ioExecutor.execute(TaskRunnable(2, proxy, context))
            }
            2 -> {
                // the whole-page search's posted result (PicManySearchActivity.handleWholeOcrResult's
                // pendingSearchRunnable): the activity builds, shows and logs it
                val activity = synthetic_parameter0 as PicManySearchActivity
                val searchInfo = synthetic_parameter1 as ParentsearchOcrWholesearch
                activity.showWholeOcrResult(searchInfo)
            }
            3 -> {
                // pr stays untyped for the patch checks. It is cast to PrioritizedTaskResult? only
                // inside the task's finish handling.
                val runnable = synthetic_parameter0 as RouteV3PriorityTaskDelegate.RunnableImpl
                val pr = synthetic_parameter1
                // There are two nested patch checks on the runnable. If the outer one is handled,
                // everything is skipped, including onRunnableFinished. If only the inner one is
                // handled, the task's finish handling is skipped, but the delegate is still told
                // that the runnable finished.
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(pr),
                        runnable,
                        RouteV3PriorityTaskDelegate.RunnableImpl.changeQuickRedirect,
                        false,
                        10410,
                        arrayOf(Any::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    if (!PatchProxy.proxy(
                            arrayOf<Any?>(pr),
                            runnable,
                            RouteV3PriorityTaskDelegate.RunnableImpl.changeQuickRedirect,
                            false,
                            10404,
                            arrayOf(Any::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        HybridLogger.debug("%s RunnableImpl finish, 执行onExecuteFinished", "RouteV3PriorityTaskDelegate")
                        val task = runnable.task
                        if (!PatchProxy.proxy(
                                arrayOf<Any?>(pr),
                                task,
                                CacheDownPrioritizedTask.changeQuickRedirect,
                                false,
                                10250,
                                arrayOf(Any::class.java),
                                Void.TYPE
                            ).isSupported
                        ) {
                            // The cast accepts null, and a null result only produces the log line
                            // below. record is the task's own record, while the result's record,
                            // taskId, is the one passed on to the store.
                            val prioritizedTaskResult = pr as PrioritizedTaskResult?
                            val record = task.record
                            if (!PatchProxy.proxy(
                                    arrayOf<Any?>(prioritizedTaskResult),
                                    task,
                                    CacheDownPrioritizedTask.changeQuickRedirect,
                                    false,
                                    10233,
                                    arrayOf(PrioritizedTaskResult::class.java),
                                    Void.TYPE
                                ).isSupported
                            ) {
                                HybridLogger.info(
                                    "%s onExecuteFinished 主线程更新Record,执行业务逻辑, prioritizedTaskResult:record:%s",
                                    "CacheDownPrioritizedTask",
                                    if (prioritizedTaskResult != null) prioritizedTaskResult.record.toString() else null
                                )
                                if (prioritizedTaskResult != null) {
                                    val isDiffTarDownloadSucc = prioritizedTaskResult.success
                                    val taskId = prioritizedTaskResult.record
                                    // On a failed download, the loading provider, if there is one,
                                    // gets onLoadFailed with the task's code and the name of the
                                    // task's record. This happens before the stat is sent.
                                    if (!isDiffTarDownloadSucc) {
                                        val code = task.code
                                        val moduleName = record.name
                                        if (!PatchProxy.proxy(
                                                arrayOf<Any?>(code, moduleName),
                                                task,
                                                CacheDownPrioritizedTask.changeQuickRedirect,
                                                false,
                                                10241,
                                                arrayOf(Int::class.javaPrimitiveType, String::class.java),
                                                Void.TYPE
                                            ).isSupported
                                        ) {
                                            task.getLoadingProvider()?.onLoadFailed(code, moduleName)
                                        }
                                    }
                                    // The event name and the second argument switch together.
                                    // Success sends Hybrid_DiffTarDownloadSuc with 1, and failure
                                    // sends Hybrid_DiffTarDownloadFail with 100. The code, url and
                                    // errorMsg fields come from the task, not from the result.
                                    val pkg = HybridStat.create(
                                        if (isDiffTarDownloadSucc) "Hybrid_DiffTarDownloadSuc" else "Hybrid_DiffTarDownloadFail",
                                        if (isDiffTarDownloadSucc) 1 else 100
                                    )
                                        .put("code", task.code.toString())
                                        .put("url", task.url)
                                        .put("errorMsg", task.errorMsg)
                                    pkg.send()
                                    // RouteModuleStore.update receives the result's record, so that
                                    // record is the one stored after the download.
                                    if (!PatchProxy.proxy(
                                            arrayOf<Any?>(prioritizedTaskResult.task, taskId),
                                            task,
                                            CacheDownPrioritizedTask.changeQuickRedirect,
                                            false,
                                            10243,
                                            arrayOf(CacheDownPrioritizedTask::class.java, RouteRecord::class.java),
                                            Void.TYPE
                                        ).isSupported
                                    ) {
                                        RouteModuleStore.update(taskId)
                                    }
                                    // The retry decision uses the result's errorCode and the name
                                    // of the result's record. The failure callback above used the
                                    // task's code and the task's record instead.
                                    val errorCode = prioritizedTaskResult.errorCode
                                    val moduleName = taskId.name
                                    if (!PatchProxy.proxy(
                                            arrayOf<Any?>(errorCode, moduleName),
                                            task,
                                            CacheDownPrioritizedTask.changeQuickRedirect,
                                            false,
                                            10240,
                                            arrayOf(Int::class.javaPrimitiveType, String::class.java),
                                            Void.TYPE
                                        ).isSupported
                                    ) {
                                        val loader = task.getLoadingProvider()
                                        if (loader != null) {
                                            // An errorCode of 0 never retries. A nonzero code
                                            // retries only when shouldRetry agrees, and then only
                                            // a debug line is written, without calling
                                            // onLoadFinished. For example, errorCode 0 calls
                                            // onLoadFinished, followed by reload() if the task's
                                            // record isForce(). A null loader skips all of this.
                                            if (errorCode != 0 && loader.shouldRetry(errorCode, moduleName, loader)) {
                                                HybridLogger.debug(
                                                    " %s loadingProviderFinished 业务层指定具体重试逻辑 执行重试retry, 重试资源下载 : errorCode: %s --- moduleName: %s ",
                                                    "CacheDownPrioritizedTask",
                                                    errorCode,
                                                    moduleName
                                                )
                                            } else {
                                                loader.onLoadFinished()
                                                if (record.isForce()) {
                                                    HybridLogger.debug(" %s  loadingProviderFinished force==1 执行 reload ", "CacheDownPrioritizedTask")
                                                    loader.reload()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // this$0 is the delegate that owns the runnable. Its onRunnableFinished runs
                    // after the finish handling, whether or not that handling was patched, unless
                    // the static check that takes the delegate as its argument is handled.
                    val delegate = runnable.`this$0`
                    if (!PatchProxy.proxy(
                            arrayOf<Any?>(delegate),
                            null,
                            RouteV3PriorityTaskDelegate.changeQuickRedirect,
                            true,
                            10402,
                            arrayOf(RouteV3PriorityTaskDelegate::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        delegate.onRunnableFinished()
                    }
                }
            }
            4 -> {
                val purpose = synthetic_parameter0 as String
                val response = synthetic_parameter1 as Violation
                // the strict mode's penalty death: the violation is logged and thrown
                android.util.Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + purpose, response)
                // Throwing from run() sends the violation up the thread that executes this
                // Runnable. The log line is written just before, so the message is recorded first.
                throw response
            }
            5 -> {
                val entry = synthetic_parameter0 as ListenerHub.ListenerEntry
                val error = synthetic_parameter1 as Exception
                // The exception held as the second parameter is passed unchanged through the
                // entry's callback to r.Y on the callback's enclosing object. Nothing is caught
                // here, so anything thrown by that call leaves run().
                val callback: g0_2.b = entry.callback
                val flagValue = Flags.value
                callback.`this$0`.r.Y(error)
            }
            else -> {
                // the tracker config's rule file: downloaded from the given url (or the config's
                // own file name), checked and loaded by the tracker's rule helper
                val feature = synthetic_parameter0 as RuleConfig
                // fileurl may be null. The static patch check receives both values, and when it is
                // not handled, RuleHelper.requestRuleConfig gets the config and the url as they
                // are.
                val fileurl = synthetic_parameter1 as String?
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(feature, fileurl),
                        null,
                        RuleFileLoader.changeQuickRedirect,
                        true,
                        13215,
                        arrayOf(RuleConfig::class.java, String::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    RuleHelper.requestRuleConfig(feature, fileurl)
                }
            }
        }
    }
}
