/*
 * Runs one of several deferred jobs chosen by taskType, with up to two untyped arguments in param1
 * and param2 that each branch casts to the types it expects. Type 0 logs a request URL and its
 * response, 1 forwards a Hybrid stat to its observer manager, 2 applies a tracking config, 3
 * reports an ad load or bid failure, and any other value finishes a queued cache download and
 * starts the next queued task. Callers must pair each taskType with arguments of the matching
 * types, or the casts in run throw ClassCastException. Most steps first call PatchProxy.proxy and
 * skip their work when the result reports isSupported. Shared state lives outside this class:
 * HttpLogger.requestLogState caches whether request logging is on, and RecordCache.records is
 * updated under a lock on the RecordCache class.
 */
package app.task

import android.util.Base64
import android.util.Log
import app.AppHolder.AppContextHolder
import app.prefs.PreferenceHelper
import app.prefs.StringUtils
import app.stats.RecordCache
import app.stats.StatEvent
import app.stats.ZpmLog
import bidding.Bidder
import cache.download.CacheDownloader
import com.google.gson.Gson
import com.homework.fastad.util.AdError as AdError2
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.hybrid.stat.HybridStat
import com.syronix.hybrid.stat.HybridStateObserverManager
import com.syronix.zpm.bean.Record
import com.dradenor.doraemon.tracker.ZybTracker
import com.dradenor.doraemon.utils.DoraemonPreference
import com.dradenor.nlog.core.NLogExecutors
import helper.TrackerHelper
import recycler.callback.ViewPositionTask
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.nio.charset.Charset
import java.security.PublicKey
import org.json.JSONException
import org.json.JSONObject
import record.RecordManager
import rulefile.RuleFileLoader
import com.dradenor.doraemon.common.model.ConfigBean as RuleConfig
import crypto.RsaUtils
import task.queue.UpdateTask

class BackgroundTask : Runnable {
    /**
     * For type 0 param1 is the URL and param2 the response; for 1 they are the observer manager
     * and the stat; for 2 the extra string and the config; for 3 the bidder and the error; for any
     * other type the queued future and its result.
     */
    @JvmField
    val param1: Any?
    @JvmField
    val param2: Any?

    // 任务类型标识符
    @JvmField
    val taskType: Int

    /**
     * Stores the arguments unchanged and never checks their types against taskType, so a mismatch
     * only shows up as a cast failure when run executes.
     */
    constructor(taskType: Int, param1: Any?, param2: Any?) {
        this.taskType = taskType
        this.param1 = param1
        this.param2 = param2
    }

    /**
     * 参数0：埋点配置
     * 参数1：随配置一起传递的字符串
     */
    constructor(config: RuleConfig, extra: String) {
        // The config goes into param2 and the extra string into param1, which is the order branch
        // 2 of run reads them back in.
        this.taskType = 2
        this.param2 = config
        this.param1 = extra
    }

    /**
     * Values other than 0 to 3, including negative ones, all fall into the cache-download branch.
     */
    override fun run() {
        when (taskType) {
            0 -> {
                // 处理请求日志输出
                val url = param1 as String?
                val response = param2
                // If either proxied check reports isSupported, the branch ends before anything is
                // logged.
                if (PatchProxy.proxy(arrayOf<Any?>(url, response), null, HttpLogger.changeQuickRedirect,
                        true, 226, arrayOf<Class<*>>(String::class.java, Any::class.java),
                        Void.TYPE).isSupported) {
                    return
                }
                if (PatchProxy.proxy(arrayOf<Any?>(url, response), null, HttpLogger.changeQuickRedirect,
                        true, 222, arrayOf<Class<*>>(String::class.java, Any::class.java),
                        Void.TYPE).isSupported) {
                    return
                }
                // isRequestLogEnabled gates all output, so nothing reaches the log without a valid
                // token file.
                if (!isRequestLogEnabled()) {
                    return
                }
                // A JSONException thrown while building the object is swallowed, so the log entry
                // is dropped and the caller is not affected.
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("url", url)
                    jsonObject.put("response", Gson().toJson(response))
                    val logContent = jsonObject.toString()
                    // Splits the JSON into pieces of at most 999 characters. Every piece except
                    // the last is prefixed with ^ and the last with $, so a reader can rejoin
                    // them: 2500 characters give ^ plus 999, ^ plus 999, then $ plus 502. Exactly
                    // 999 characters take the else branch as a single $ line.
                    val chunkSize = 999
                    if (logContent.length > chunkSize) {
                        var remainingContent = logContent
                        while (remainingContent.isNotEmpty()) {
                            if (remainingContent.length <= chunkSize) {
                                // The $$ in the template produces a literal $ followed by the
                                // content.
                                Log.d("HTTP_LOG", "$$remainingContent")
                                break
                            } else {
                                val chunk = remainingContent.substring(0, chunkSize)
                                remainingContent = remainingContent.substring(chunkSize)
                                Log.d("HTTP_LOG", "^$chunk")
                            }
                        }
                    } else {
                        Log.d("HTTP_LOG", "$$logContent")
                    }
                } catch (jSONException: JSONException) {
                }
            }

            // Passes the manager and the stat to dispatchStat; this is the only branch of run
            // without a PatchProxy check.
            1 -> {
                // 通知 Hybrid 状态观察者
                HybridStateObserverManager.dispatchStat(
                    param1 as HybridStateObserverManager,
                    param2 as HybridStat
                )
            }

            2 -> {
                // 处理埋点配置更新
                val config = param2 as RuleConfig
                val extra = param1 as String?
                val tracker = ZybTracker
                // When the proxy reports isSupported the whole config is ignored; otherwise
                // conVersion, the tactics flag and the rule file are applied in that order.
                if (!PatchProxy.proxy(arrayOf<Any?>(config, extra), null,
                        ZybTracker.changeQuickRedirect, true, 13278,
                        arrayOf<Class<*>>(RuleConfig::class.java, String::class.java),
                        Void.TYPE).isSupported) {

                    val conVersion = config.conVersion
                    // A non-empty conVersion goes into the tracker's global data map whether or
                    // not tactics is present; an empty one is only logged when
                    // AppContextHolder.isDebug() is true.
                    if (!StringUtils.isEmpty(conVersion)) {
                        tracker.putGlobalDataMap("conVersion", conVersion)
                    } else if (AppContextHolder.isDebug()) {
                        TrackerHelper.log(
                            "ZybTracker",
                            "conVersion=$conVersion"
                        )
                    }
                    val tactics = config.tactics
                    if (tactics != null) {
                        // The flag becomes 0 or 1 so it can be passed as a byte to the proxy
                        // checks, and disabled != 0 turns it back into the Boolean that is
                        // persisted.
                        val disabled = if (tactics.disabled) 1 else 0
                        if (!PatchProxy.proxy(
                                arrayOf<Any?>(disabled.toByte()), TrackerHelper,
                                TrackerHelper.changeQuickRedirect, false, 13422, arrayOf<Class<*>>(
                                    java.lang.Boolean.TYPE
                                ), Void.TYPE
                            ).isSupported) {
                            val preference = DoraemonPreference.DORAEMON_TACTICS_DISABLED
                            if (!PatchProxy.proxy(
                                    arrayOf<Any?>(preference, disabled.toByte()), null,
                                    PreferenceHelper.changeQuickRedirect, true, 1869,
                                    arrayOf<Class<*>>(Enum::class.java, java.lang.Boolean.TYPE), Void.TYPE
                                ).isSupported) {
                                // Any Throwable from writing the preference is swallowed, so the
                                // steps below still run.
                                try {
                                    PreferenceHelper.putBoolean(preference, disabled != 0)
                                } catch (e: Throwable) {
                                }
                            }
                        }
                        // A disabled config stops after persisting the flag, so the tracker
                        // configuration update and the rule file load are both skipped.
                        if (!tactics.disabled) {
                            if (!PatchProxy.proxy(
                                    arrayOf<Any?>(config),
                                    tracker,
                                    ZybTracker.changeQuickRedirect,
                                    false,
                                    13261,
                                    arrayOf<Class<*>>(RuleConfig::class.java),
                                    Void.TYPE
                                ).isSupported
                            ) {
                                // 读取前要求 trackerConfiguration 已初始化
                                ZybTracker.trackerConfiguration
                                .setDisabled(config.tactics!!.disabled)
                                .setOnlyWifi(config.tactics!!.onlyWifi)
                                .setSendInterval(config.tactics!!.sendInterval)
                            }
                            ZybTracker.trackerConfiguration
                            // The rule file work starts only when fileName is non-empty. A
                            // runnable holding the config and the name is handed to
                            // NLogExecutors.executor, so it runs there rather than inline.
                            if (!PatchProxy.proxy(
                                    arrayOf<Any?>(config, null),
                                    RuleFileLoader,
                                    RuleFileLoader.changeQuickRedirect,
                                    false,
                                    13192,
                                    arrayOf<Class<*>>(RuleConfig::class.java, String::class.java),
                                    Void.TYPE
                                ).isSupported && !StringUtils.isEmpty(config.fileName)
                            ) {
                                val fileName = config.fileName
                                NLogExecutors.executor.execute(androidx.room.SwitchRunnable(6, config, fileName))
                            }
                        }
                    }
                }
            }

            3 -> {
                // 处理广告填充失败的情况
                val bidder = param1 as Bidder
                // The error may be null and is passed to the listener as it is.
                val error = param2 as AdError2?
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(bidder, error), null,
                        Bidder.changeQuickRedirect, true, 3371, arrayOf<Class<*>>(
                            Bidder::class.java, AdError2::class.java
                        ), Void.TYPE
                    ).isSupported
                ) {
                    try {
                        // A bidder that is not bidding reports a load failure at most once. Once
                        // loadFailed is set, a second call does nothing except the destroy check
                        // in finally.
                        if (!bidder.bidding) {
                            if (bidder.loadFailed) {
                                return
                            }
                            bidder.loadFailed = true
                            // adStatus is set to 2 before the cancel check, so a canceled bidder
                            // is still marked as failed but its listener hears nothing.
                            bidder.codePos.adStatus = 2
                            if (bidder.isCanceled) {
                                return
                            }
                            // Action 4 routes the failure to onPreloadFail, and every other action
                            // routes it to onLoadFail.
                            if (bidder.codePos.action == 4) {
                                if (bidder.listener != null) {
                                    bidder.listener!!.onPreloadFail(error, bidder.codePos)
                                }
                            } else if (bidder.listener != null) {
                                bidder.listener!!.onLoadFail(error, bidder.codePos)
                            }
                            return
                        }
                        // In bidding mode, bidFailed plays the same once-only role for onBidFail.
                        if (!bidder.bidFailed) {
                            bidder.bidFailed = true
                            bidder.codePos.adStatus = 2
                            if (bidder.listener != null) {
                                bidder.listener!!.onBidFail(error, bidder.codePos)
                            }
                        }
                    } finally {
                        // ylh 的 action 4 广告仍可复用时不销毁
                        if (bidder.codePos.action != 4 || bidder.codePos.adnId != "ylh" || bidder.consumed || !bidder.canReuse()
                        ) {
                            // Because this runs from finally, it also follows each early return
                            // above, including a repeated failure call. It is enough for any one
                            // of the four conditions to hold for the bidder to be destroyed.
                            bidder.destroy()
                        }
                    }
                }
            }

            else -> {
                // 处理缓存下载完成回调
                val worker = param1 as UpdateTask<*, *>.PrioritizedFuture<*>
                // The result may be null. A null result skips the listeners, stats and cache
                // update but still lets the queue advance.
                val result = param2
                // Only this outer check can stop runNext; the nested checks below only skip the
                // result handling.
                if (!PatchProxy.proxy(arrayOf<Any?>(result), worker, UpdateTask.changeQuickRedirect,
                        false, 10820, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
                    if (!PatchProxy.proxy(arrayOf<Any?>(result), worker, UpdateTask.changeQuickRedirect,
                            false, 10814, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
                        val downloadTask = worker.task
                        if (!PatchProxy.proxy(arrayOf<Any?>(result), downloadTask,
                                CacheDownloader.changeQuickRedirect, false, 10757,
                                arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
                            // The result is cast to DownloadResult, so a result of any other type
                            // fails here.
                            val downloadResult = result as CacheDownloader.DownloadResult?
                            if (!PatchProxy.proxy(arrayOf<Any?>(downloadResult), downloadTask,
                                    CacheDownloader.changeQuickRedirect, false, 10752,
                                    arrayOf<Class<*>>(CacheDownloader.DownloadResult::class.java),
                                    Void.TYPE).isSupported) {
                                ZpmLog.log(
                                    "%s onExecuteFinished \u4e0b\u8f7d\u5b8c\u6210 :record:%s",
                                    "CacheDownloader",
                                    if (downloadResult != null) downloadResult.record.toString() else null
                                )
                                if (downloadResult != null) {
                                    // On failure the task's listener gets the error code and the
                                    // module name. Record listeners are reached through a
                                    // ViewPositionTask posted to the RecordManager handler, and an
                                    // UpcDownRatio event with status fail and the error details is
                                    // sent.
                                    if (!downloadResult.success) {
                                        val listener = downloadTask.listener
                                        if (listener != null) {
                                            listener.onError(downloadResult.errorCode, downloadTask.record.name)
                                        }
                                        val recordManager = RecordManager.getInstance()
                                        val record = downloadResult.record
                                        val errorCode = downloadResult.errorCode
                                        // The task is posted only when RecordManager has
                                        // listeners, so the handler receives nothing when the list
                                        // is empty.
                                        if (!PatchProxy.proxy(arrayOf<Any?>(record, errorCode), recordManager,
                                                RecordManager.changeQuickRedirect, false, 10852,
                                                arrayOf<Class<*>>(Record::class.java, Integer.TYPE),
                                                Void.TYPE).isSupported
                                            && !recordManager.getListeners().isEmpty()
                                        ) {
                                            recordManager.getHandler()
                                                .post(ViewPositionTask(errorCode, recordManager, 1, record))
                                        }
                                        StatEvent.create("UpcDownRatio").addParam("module", downloadTask.record.name)
                                            .addParam("url", downloadTask.currentUrl)
                                            .addParam("status", "fail").addParam("err", "" + downloadResult.errorCode)
                                            .addParam("errMsg", downloadTask.errorMessage)
                                            .addParam("autoUpdate", "" + downloadTask.record.autoUpdate).send()
                                    } else {
                                        // Success mirrors the failure path: onSuccess is called, a
                                        // task is posted to the RecordManager handler when it has
                                        // listeners, and an UpcDownRatio event with status suc and
                                        // err 0 is sent.
                                        val listener = downloadTask.listener
                                        if (listener != null) {
                                            listener.onSuccess()
                                        }
                                        val recordManager = RecordManager.getInstance()
                                        val record = downloadResult.record
                                        if (!PatchProxy.proxy(arrayOf<Any?>(record), recordManager,
                                                RecordManager.changeQuickRedirect, false, 10850,
                                                arrayOf<Class<*>>(Record::class.java), Void.TYPE).isSupported
                                            && !recordManager.getListeners().isEmpty()
                                        ) {
                                            recordManager.getHandler()
                                                .post(androidx.core.location.g(7, recordManager, record))
                                        }
                                        StatEvent.create("UpcDownRatio").addParam("module", downloadTask.record.name)
                                            .addParam("url", downloadTask.currentUrl)
                                            .addParam("status", "suc").addParam("autoUpdate", "" + downloadTask.record.autoUpdate)
                                            .addParam("err", "0").send()
                                    }
                                    // This runs for both outcomes, so a failed download whose
                                    // record has isManageResource set is also written to the
                                    // cache.
                                    val downloader = downloadTask.downloader
                                    val finishedTask = downloadResult.task
                                    val record = downloadResult.record
                                    if (!PatchProxy.proxy(arrayOf<Any?>(downloader, finishedTask, record), null,
                                            CacheDownloader.changeQuickRedirect, true, 10747,
                                            arrayOf<Class<*>>(
                                                CacheDownloader::class.java,
                                                CacheDownloader.DownloadTask::class.java,
                                                Record::class.java
                                            ), Void.TYPE).isSupported) {
                                        if (!PatchProxy.proxy(arrayOf<Any?>(finishedTask, record), downloader,
                                                CacheDownloader.changeQuickRedirect, false, 10746,
                                                arrayOf<Class<*>>(CacheDownloader.DownloadTask::class.java, Record::class.java),
                                                Void.TYPE).isSupported
                                            && record.isManageResource
                                        ) {
                                            // Locking on the RecordCache class makes the load,
                                            // compare and save one step with respect to any other
                                            // code that takes the same lock.
                                            synchronized(RecordCache::class.java) {
                                                if (!PatchProxy.proxy(arrayOf<Any?>(record), null,
                                                        RecordCache.changeQuickRedirect, true, 10898,
                                                        arrayOf<Class<*>>(Record::class.java), Void.TYPE).isSupported) {
                                                    RecordCache.loadRecords()
                                                    // An equal upversion replaces the cached entry: a
                                                    // cached 5 and a new 5 writes the new record, while
                                                    // a cached 6 and a new 5 keeps the cached one. A
                                                    // missing entry is always written.
                                                    val cached = RecordCache.records.get(record.name)
                                                    // 缓存中已有更高版本时不覆盖
                                                    if (cached == null || cached.upversion <= record.upversion) {
                                                        RecordCache.records.put(record.name, record)
                                                        RecordCache.saveRecords()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    val updateTask = worker.queue
                    if (!PatchProxy.proxy(arrayOf<Any?>(updateTask), null, UpdateTask.changeQuickRedirect,
                            true, 10812, arrayOf<Class<*>>(UpdateTask::class.java), Void.TYPE).isSupported) {
                        // runNext is reached whatever the download outcome, so a failed or null
                        // result does not stall the queue.
                        updateTask.runNext()
                    }
                }
            }
        }
    }

    /**
     * 读取 REQUEST_LOG_TOKEN 并用公钥校验，只有状态等于1时才输出请求日志
     */
    private fun isRequestLogEnabled(): Boolean {
        // When the proxy reports isSupported, its result replaces the whole check.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), null, HttpLogger.changeQuickRedirect,
            true, 220, arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // requestLogState acts as a cache: -1 means not yet checked, 0 off and 1 on. It is set to
        // 0 before any I/O, so any failure leaves logging off and the file is not read again on
        // later calls.
        if (HttpLogger.requestLogState == -1) {
            try {
                HttpLogger.requestLogState = 0
                // getExternalFilesDir can return null, for example when external storage is
                // unavailable, and logging then stays off.
                val file: File? = AppContextHolder.context.getExternalFilesDir(null)
                if (file != null) {
                    val httpLogTokenFile = File(file, "REQUEST_LOG_TOKEN")
                    if (httpLogTokenFile.exists()) {
                        var fileReader: FileReader? = null
                        try {
                            // The key is read from the PEM file in assets, with the lines starting
                            // with ----- dropped and the Base64 body joined into one string.
                            val publicKey: PublicKey = RsaUtils.loadPublicKey(
                                AppContextHolder.context.getAssets().open("rsa_public_key.pem").bufferedReader()
                                    .useLines { lines -> lines.filterNot { it.startsWith("-----") }.joinToString("") }
                            )
                            fileReader =
                                FileReader(httpLogTokenFile)
                            // Only the first 172 characters of the token file are read. A shorter
                            // file leaves the rest of the array as NUL characters, and these go to
                            // the decoder along with the text.
                            val chars = CharArray(172)
                            fileReader.read(chars)
                            // Flag 2 is Base64.NO_WRAP, and the decoded bytes are passed to
                            // RsaUtils.decrypt with the bundled public key.
                            val decrypted: ByteArray = RsaUtils.decrypt(
                                Base64.decode(String(chars), 2),
                                publicKey
                            )
                            // Logging turns on only when the decrypted UTF-8 text equals the fixed
                            // expected string; a mismatch or an exception leaves the state at 0.
                            if (String(decrypted, Charset.forName("UTF-8")) == "homework") {
                                HttpLogger.requestLogState = 1
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            // The reader is closed even after a failure, and an error from close
                            // is printed and ignored.
                            try {
                                fileReader?.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Calls made after the first one skip the file and answer from the cached state.
        return HttpLogger.requestLogState == 1
    }
}
