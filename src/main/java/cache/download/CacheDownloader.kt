/*
 * Downloads resource records from RecordCache over HTTP into local storage.
 * enqueuePrioritizedRecords picks the records that need fetching, wraps each in a DownloadTask and
 * submits it to one of the two queues built in init over the given LifecycleExecutor. Each task's
 * call() first checks for an existing cached file and enough free space. It then tries the URL
 * through HostSwitch up to maxRetry times, falling back from a .diff patch URL to the full file,
 * and writes and verifies the bytes in saveResource. The outcome is a DownloadResult holding a new
 * Record with status and retry flag set, plus the task, whose downloader property leads back here.
 */
package cache.download

import android.text.TextUtils
import android.webkit.URLUtil
import com.baidu.homework.common.utils.FileUtils
import app.prefs.NetworkUtils
import app.scheduler.Environments
import app.scheduler.LifecycleExecutor
import app.stats.RecordCache
import app.stats.ZpmCacheFiles
import app.stats.ZpmLog
import com.meituan.robust.ChangeQuickRedirect
import com.syronix.zpm.bean.Record
import http.HttpClientFactory
import logger.ErrorReporter
import zpm.ProgressListener as DownloadListener
import task.queue.DequeTaskQueue
import task.queue.PrioritizedTask
import task.queue.PriorityTaskQueue
import com.syronix.zpm.router.exectue.HostSwitch
import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import zyb.okhttp3.OkHttpClient
import zyb.okhttp3.Request
import zyb.okhttp3.Response
import zyb.okhttp3.x_2

/**
 * 缓存资源下载器
 */

class CacheDownloader(executor: LifecycleExecutor) {

    /**
     * Receives every record whose status is not Record.DOWNLOAD_LAZY; tasks are ordered by
     * DownloadTask.compareTo.
     */
    val primaryCache: PriorityTaskQueue<DownloadTask, DownloadResult>
    /**
     * Receives only records with status Record.DOWNLOAD_LAZY.
     */
    val secondaryCache: DequeTaskQueue<DownloadTask, DownloadResult>

    /**
     * Both queues share the lifecycle executor passed in, each with its own named executor from
     * Environments.
     */
    init {
        // 1. 构建主下载队列 (PriorityTaskQueue)
        primaryCache = PriorityTaskQueue(
            Environments.primaryExecutor("ZPMCacheDown"),
            executor
        )

        // 2. 构建备份下载队列 (DequeTaskQueue)
        secondaryCache = DequeTaskQueue(
            Environments.secondaryExecutor("ZPMCacheDown2"),
            executor
        )
    }

    /**
     * Queues a download of every cached record that wants one (Record.checkResourceDownloadEnable)
     * and is not being downloaded yet: records to fetch at once go to the priority queue, lazy ones
     * to the second queue, which runs the newest first.
     */
    fun enqueuePrioritizedRecords(priority: Int) {
        // Records are gathered first and submitted after the lock is released, so queue submission
        // never runs while RecordCache is locked.
        val records = ArrayList<Record>()
        // Reloading, filtering and marking happen under one lock on the RecordCache class, so two
        // concurrent calls cannot both pick the same record.
        synchronized(RecordCache::class.java) {
            RecordCache.loadRecords()
            for (record in RecordCache.records.values) {
                if (record.checkResourceDownloadEnable() && !record.isTaskDownloading) {
                    // Marking inside the lock makes the isTaskDownloading check above reject this
                    // record on any later pass.
                    record.markTaskDownloading()
                    records.add(record)
                }
            }
        }
        for (record in records) {
            val task = DownloadTask(record, null, priority)
            // Every task in one call gets the same priority argument; only the record's status
            // decides which queue it goes to.
            if (record.status == Record.DOWNLOAD_LAZY) {
                secondaryCache.submit(task)
            } else {
                primaryCache.submit(task)
            }
        }
    }

    /**
     * 下载任务
     */
    inner class DownloadTask(
        val record: Record,
        listener: DownloadListener?,
        var priority: Int
    ) : PrioritizedTask<DownloadTask, DownloadResult>, Callable<DownloadResult> {
        /**
         * Starts as record.dUrl or record.url, is replaced on each attempt by the HostSwitch URL,
         * and is reset to record.url when .diff retries run out.
         */
        var currentUrl: String? = null

        /** The downloader the task belongs to (its completion step reaches it through the task). */
        val downloader: CacheDownloader
            get() = this@CacheDownloader

        /**
         * Nullable and mutable; every progressListener callback rechecks it, so a null listener
         * simply drops the events.
         */
        var listener: DownloadListener? = listener
        /**
         * Read once when the task is built; call() stops trying once retryCount reaches it, so a
         * value of zero or less means no request is made and a failed result with errorCode 0
         * comes back.
         */
        val maxRetry: Int = HostSwitch.getMaxRetryCount()
        /**
         * Counts attempts on the current URL; reset to 0 when a .diff download falls back to the
         * full file, which then gets its own maxRetry attempts.
         */
        var retryCount: Int = 0

        /**
         * Holds the last failure code; 0 until a step fails. call() copies it into the result and
         * derives httpErrorRetry from it.
         */
        var errorCode: Int = 0
        var errorMessage: String = ""

        // 超时时间（秒）
        val timeoutBase = AppGlobals.storage.downloadTimeout()

        // 进度回调，转发给 listener
        val progressListener: DownloadCallback =
            object : DownloadCallback() {
                // totalSize stays -1 until call() sets it to the record's size or diffSize before
                // the request.
                init {
                    totalSize = -1L
                }

                override fun onError(code: Int, message: String) {
                    if (this@DownloadTask.listener != null) {
                        this@DownloadTask.listener!!.onError(code, message)
                    }
                }

                // A negative total (length unknown) is replaced by totalSize; e.g. total -1 with a
                // 5000-byte record size reports 5000 to the listener.
                override fun onProgress(read: Long, total: Long) {
                    if (this@DownloadTask.listener != null) {
                        this@DownloadTask.listener!!.onProgress(read, (if (total < 0) this.totalSize else total))
                    }
                }

                override fun onSuccess() {
                    if (this@DownloadTask.listener != null) {
                        this@DownloadTask.listener!!.onSuccess()
                    }
                }
            }

        // 保存下载的资源并校验
        fun saveResource(stream: InputStream, checkPatch: Boolean): Boolean {
            // Unmanaged records are written straight to record.filePath with no hash check;
            // managed ones go into the module folder and must pass MD5 checks. Each failure sets a
            // distinct errorCode and returns false.
            if (!record.isManageResource) {
                val file = File(record.filePath)
                // Directories are created only when neither the file nor its parent exists; an
                // existing file is overwritten in place.
                if (!file.exists() && !file.parentFile.exists() && !file.parentFile.mkdirs()) {
                    this.errorCode = -100121
                    return false
                }
                if (!ZpmCacheFiles.saveToFile(file, stream)) {
                    this.errorCode = -100122
                    return false
                } else {
                    return true
                }
            } else {
                // The saved file name is derived from the URL actually fetched, so a .diff URL and
                // a full URL give different names in the same module folder.
                val downloadFileName = ZpmCacheFiles.getUrlExtension(this.currentUrl)
                if (TextUtils.isEmpty(downloadFileName)) {
                    ZpmLog.logWarn("%s: url %s is invalid.", TAG, this.currentUrl)
                    this.errorCode = -100123
                    return false
                } else {
                    val moduleFile: File = ZpmCacheFiles.getModuleFile(record.name)
                    if (!moduleFile.exists() && !moduleFile.mkdirs()) {
                        this.errorCode = -100124
                        return false
                    } else {
                        if (!ZpmCacheFiles.saveToFile(File(moduleFile, downloadFileName), stream)) {
                            this.errorCode = -100125
                            ZpmLog.logWarn(
                                "%s: save tar file  %s fail.",
                                TAG,
                                downloadFileName
                            )
                            return false
                        } else {
                            ZpmLog.logWarn(
                                "%s: 保存文件成功  %s",
                                TAG,
                                downloadFileName
                            )
                            // The check is a prefix match: the computed MD5 only has to start with
                            // dHash for a patch or hash for a full file.
                            val md5Str = FileUtils.getFileMd5(File(moduleFile, downloadFileName))
                            if (!TextUtils.isEmpty(md5Str) && md5Str.startsWith(
                                    if (checkPatch) record.dHash else record.hash
                                )
                            ) {
                                var patchCheckWell = true
                                // For a patch, mergeBsPatch builds the full file from the
                                // downloaded patch; a false result fails with -10008.
                                if (checkPatch) {
                                    patchCheckWell = ZpmCacheFiles.mergeBsPatch(
                                        record.name,
                                        downloadFileName,
                                        record.url
                                    )
                                }

                                if (!patchCheckWell) {
                                    this.errorCode = -10008
                                    ZpmLog.logWarn(
                                        "%s: bsPatch fail: %s  %s ",
                                        TAG,
                                        record.name,
                                        downloadFileName
                                    )
                                    return false
                                } else {
                                    // Both the full and the patch path end by checking the file
                                    // named record.hash plus the suffix of record.url, so the
                                    // merged or downloaded result must exist under that name and
                                    // match that hash.
                                    val realFile = record.hash +
                                        ZpmCacheFiles.getUrlSuffix(
                                            record.url
                                        )
                                    val realRes = File(moduleFile, realFile)

                                    if (realRes.exists() && FileUtils.getFileMd5(realRes)
                                            .startsWith(record.hash)
                                    ) {
                                        return true
                                    } else {
                                        this.errorCode = -100072
                                        ZpmLog.logWarn(
                                            "%s: %s file not exist or md5 not equals %s ",
                                            TAG,
                                            realFile,
                                            record.hash
                                        )
                                        return false
                                    }
                                }
                            } else {
                                // Reached when the MD5 could not be computed or does not start
                                // with the expected hash; the log prints an empty string for a
                                // missing MD5.
                                this.errorCode = -100071

                                ZpmLog.logWarn(
                                    "%s: save file %s md5  %s !=  %s",
                                    TAG, downloadFileName, if (TextUtils.isEmpty(md5Str)) "" else md5Str,
                                    (if (checkPatch) record.dHash else record.hash)
                                )
                                return false
                            }
                        }
                    }
                }
            }
        }

        // 本地是否存在增量所需的旧版本文件
        private fun hasDiffBaseFile(): Boolean {
            // A diff needs the old version on disk: the base name is taken from dUrl, and the file
            // name is that name plus the suffix of record.url inside the module folder.
            val baseName = ZpmCacheFiles.getModuleVersion(this.record.dUrl)
            if (TextUtils.isEmpty(baseName)) {
                return false
            }
            val moduleFile = ZpmCacheFiles.getModuleFile(this.record.name)
            val baseFileName = String.format("%s" + ZpmCacheFiles.getUrlSuffix(this.record.url), baseName)
            return File(moduleFile, baseFileName).exists()
        }

        /**
         * Any exception outside the HTTP try block propagates to the caller; failures inside it
         * become error codes and retries.
         */
        @Throws(Exception::class)
        override fun call(): DownloadResult {
            // The result carries this new Record, built with status 3, and the outcome fields are
            // set on it rather than on the queued record.
            val cloneRecord = Record(
                record.name, record.upversion, record.diffMode, record.net, record.autoUpdate,
                record.url, record.hash, record.size, record.dUrl, record.dHash, record.diffSize,
                3, false, record.isManageResource, record.filePath, record.unClean
            )
            val cachedFile = ZpmCacheFiles.getCachedFile(this.record.url, this.record.name)
            // A managed record with a non-empty cached file counts as done at once: success with
            // code 0 and no network use.
            if (this.record.isManageResource && cachedFile != null && cachedFile.exists() && cachedFile.length() > 0L) {
                return DownloadResult(this, cloneRecord, true, 0)
            } else {
                // Diff download is chosen only when dUrl is set, diffMode is 1 and the base file
                // exists; otherwise the full URL is used.
                val useDiff =
                    (!TextUtils.isEmpty(this.record.dUrl) && this.record.diffMode == 1 && this.hasDiffBaseFile())

                val freeStorage: Long =
                    FileUtils.getAvailableSize(AppGlobals.getApplication().getFilesDir())
                val fileSize: Long
                if (useDiff) {
                    fileSize = this.record.diffSize.toLong()
                } else {
                    fileSize = this.record.size.toLong()
                }

                this.progressListener.totalSize = fileSize

                // Only managed records with a known non-zero size are space-checked, needing three
                // times the download size free: a 20 MB diff needs 60 MB, otherwise -10003 is
                // returned before any request.
                if (this.record.isManageResource && fileSize != 0L) {
                    val spaceSize = fileSize * 3L
                    if (freeStorage < spaceSize) {
                        return DownloadResult(this, cloneRecord, false, -10003)
                    }
                }

                var isOk = false
                // originUrl is what HostSwitch derives each attempt's URL from; the finally block
                // changes it for the full-file fallback.
                var originUrl = if (useDiff) record.dUrl else record.url
                this.currentUrl = originUrl

                // The loop ends on success, an empty URL, or retryCount reaching maxRetry; the
                // early returns inside it skip the final status step.
                while (!TextUtils.isEmpty(currentUrl) && !isOk) {
                    if (this.retryCount >= this.maxRetry) {
                        break
                    }

                    // This check fails the whole task at once with -10006 and "no net", with no
                    // further retries.
                    if (URLUtil.isNetworkUrl(this.currentUrl) && NetworkUtils.isDataNetworkAllowed()) {
                        // The attempt's URL comes from HostSwitch using the current retry count.
                        currentUrl = HostSwitch(originUrl, retryCount).getCurrentUrl()

                        // Managed records marked "wifi" stop with -10004 and status 4 when
                        // NetworkUtils.isLowBandwidthAllowed() returns false.
                        if (record.isManageResource && this.record.net.equals("wifi")) {
                            if (!NetworkUtils.isLowBandwidthAllowed()) {
                                cloneRecord.httpErrorRetry = true
                                cloneRecord.status = 4
                                return DownloadResult(this, cloneRecord, false, -10004)
                            }
                        }

                        var response: Response? = null
                        // A new client is built for every attempt, so the clamped timeout is
                        // applied per request.
                        try {
                            val builder = HttpClientFactory.ClientFactory.newBuilder()
                            builder.c(30L, TimeUnit.SECONDS)
                            builder.c_3 = true
                            // 超时限定在 60~300 秒之间
                            var timeout = this.timeoutBase.toLong()
                            // Clamp to 60..300 seconds: a configured 20 becomes 60, 500 becomes
                            // 300, and the chosen value is converted to milliseconds below.
                            if (timeout < 60L) {
                                timeout = 60L
                            } else if (timeout > 300L) {
                                timeout = 300L
                            }
                            builder.x = TimeUnit.SECONDS.toMillis(timeout).toInt()
                            val client = OkHttpClient(builder)

                            val requestBuilder = Request.a_2()
                            requestBuilder.f(currentUrl)
                            // gzip is asked for here, so the response headers are checked below
                            // and the body unzipped when the server applied it.
                            requestBuilder.c.d("Accept-Encoding", "gzip")
                            val request: Request = requestBuilder.a()

                            response = x_2.c(client, request, false).execute()
                            val isResOk = response!!.b()

                            if (isResOk) {

                                // The header is looked up under two capitalizations and either one
                                // being gzip (any case) counts.
                                val isGzipEncoding = "gzip".equals(
                                    response!!.a(
                                        "Content-Encoding",
                                        null
                                    ), ignoreCase = true
                                ) || "gzip".equals(
                                    response.a("content-encoding", null),
                                    ignoreCase = true
                                )
                                // Wrapping the body with progressListener makes reads of the
                                // stream emit progress callbacks while saveResource copies it.
                                val bodyStream = ProgressResponseBody(
                                    response.k0,
                                    progressListener
                                ).b()
                                val stream: InputStream
                                if (isGzipEncoding) {
                                    stream = GZIPInputStream(bodyStream)
                                } else {
                                    stream = bodyStream
                                }

                                try {
                                    // Patch handling is chosen by the fetched URL ending in .diff,
                                    // not by useDiff, so the full-file fallback is verified as a
                                    // full file.
                                    isOk = saveResource(stream, currentUrl!!.endsWith(".diff"))
                                    ZpmLog.logDebug(
                                        "%s : %s 保存资源 : %s ",
                                        TAG,
                                        currentUrl,
                                        isOk
                                    )
                                } catch (e: Throwable) {
                                    // A throw while saving is reported and swallowed; isOk stays
                                    // false and the loop retries with whatever errorCode was last
                                    // set.
                                    ErrorReporter.report(
                                        Throwable("position: saveToCacheFiles", e)
                                    )
                                    e.printStackTrace()
                                }
                            } else {
                                // A non-success response and a thrown request both use -10006,
                                // which later sets httpErrorRetry on the result.
                                errorCode = -10006
                                errorMessage = "" + response.g0
                            }
                        } catch (e: Exception) {
                            errorCode = -10006
                            errorMessage = e.toString()
                        } finally {
                            // Runs after every attempt, success or not. Example with maxRetry 3:
                            // after three failed .diff attempts the URL switches to record.url and
                            // retryCount resets, allowing up to three full-file attempts.
                            retryCount++
                            if ((retryCount >= maxRetry) && (currentUrl!!.endsWith(".diff"))) {
                                originUrl = record.url
                                currentUrl = record.url
                                retryCount = 0
                            }
                            // Closing errors are only printed so they cannot hide the attempt's
                            // own outcome.
                            try {
                                response?.close()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        cloneRecord.httpErrorRetry = true
                        cloneRecord.status = 4
                        this.errorMessage = "no net"
                        return DownloadResult(this, cloneRecord, false, -10006)
                    }
                }
                // Status 3 marks success and 4 failure; httpErrorRetry is true only when the last
                // recorded failure was -10006, not for save or hash errors.
                cloneRecord.status = if (isOk) 3 else 4
                cloneRecord.httpErrorRetry = this.errorCode == -10006
                return DownloadResult(
                    this,
                    cloneRecord,
                    isOk,
                    this.errorCode
                )
            }
        }

        /**
         * Higher priority sorts first: priority 5 against 2 gives 2 - 5 = -3, so the 5 task comes
         * first; equal priorities fall back to record name order.
         */
        override fun compareTo(other: DownloadTask): Int {
            val otherTask = other
            if (otherTask.priority != priority) {
                return otherTask.priority - priority
            }
            return record.name.compareTo(otherTask.record.name)
        }

        /**
         * Two tasks are equal when their records share a name, whatever their priority or URL.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DownloadTask) return false
            return record.name == other.record.name
        }
    }

    /**
     * 下载结果
     */
    class DownloadResult(
        val task: DownloadTask,
        val record: Record,
        val success: Boolean,
        val errorCode: Int
    )

    /**
     * call() writes totalSize before the request so onProgress can use it when the response length
     * is unknown.
     */
    abstract class DownloadCallback : DownloadListener {
        var totalSize: Long = 0
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 下载默认值
         */
        var defaultLimit: Int = 1000

        /**
         * Prefix for every log line written by DownloadTask.
         */
        private const val TAG = "CacheDownloader"
    }
}
