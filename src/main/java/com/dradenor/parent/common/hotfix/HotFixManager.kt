/*
 * Runs the patch update cycle on one background HandlerThread owned by a lazily built single
 * manager. Message 10001 asks the server for patch info, and HotFixCheckListener calls back into
 * downloadPatch. downloadPatch saves the jar and checks its MD5 on an IO coroutine, then passes it
 * to encryptFile; only a non-null result stores the new jarTime and broadcasts the patch path. The
 * jarTime kept in the HotFixService preferences is shared state: it is sent with each request and
 * compared with the reply. Checks asked for after stop are not handled.
 */
package com.dradenor.parent.common.hotfix

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.baidu.android.common.security.MD5Util
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.RobustApkHashUtils
import com.dradenor.parent.common.net.model.v1.Pluto_app_hotfix
import com.dradenor.parent.utils.CrashReportHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger2
import app.adx.report.EventLogUtils
import com.baidu.homework.common.utils.FileUtils
import app.prefs.NetworkUtils
import app.prefs.PreferenceHelper
import java.io.File

class HotFixManager(context: Context?) {

    val thread: HandlerThread = HandlerThread("UUIDSaveThread")

    val handler: HotFixHandler
    get() = field

    init {
        // The thread must be started before looper is read, because HandlerThread.getLooper
        // returns null for a thread that was never started.
        thread.start()
        var looper = thread.looper
        this.handler = HotFixHandler(context, looper)
    }

    /** Asks the server for the current patch info on the handler's thread (message 10001). */
    fun checkHotFix() {
        handler.sendEmptyMessage(10001)
    }

    /** The same check, under the name HotfixUpdater calls. */
    fun startCheckHotFix() = checkHotFix()

    /** Ends the handler's thread; checks asked for afterwards are dropped. */
    fun stop() {
        thread.quitSafely()
    }

    class HotFixHandler(val context: Context?, looper: Looper) : Handler(looper) {

        public override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // ask the server for the current patch info
                10001 -> {
                    val activity = context
                    try {
                        // Without a network the message is consumed with no request and no log, so
                        // a later checkHotFix has to ask again.
                        if (NetworkUtils.isNetworkConnected()) {
                            val hash = RobustApkHashUtils.readRobustApkHash(activity)
                            // This is 0 until a patch is saved, so the first reply with a url and
                            // any nonzero jarTime starts a download.
                            val jarTime: Int = PreferenceHelper.getOutPreferences("HotFixService")
                                .getInt("KEY_HOTFIX_JAR_TIME", 0)
                            helper.log("start check hotfix request PlutoHotfix...")
                            val input: Pluto_app_hotfix.Input = Pluto_app_hotfix.Input.buildInput(hash, jarTime, 1)
                            NetRequest.post(
                                activity, input,
                                HotFixCheckListener(this, jarTime, hash),
                                HotFixJarErrorListener(jarTime)
                            )
                        }
                    } catch (e: Throwable) {
                        // Failures while building or posting the request are logged and reported
                        // with the exception message, or requestError when it has none; the check
                        // is not retried.
                        helper.log("出现异常，无法继续请求：" + e.message)
                        var msg: String? = e.message;
                        msg = msg ?: "requestError"
                        EventLogUtils.logParams("HOTFIX_REQUEST_ERROR", "error", msg)
                    }
                }
                else -> {}
            }
        }

        fun downloadPatch(context: Context?, jarTime: Int, url: String, patchName: String?, robustApkHash: String, md5: String) {
            // Files are keyed by APK hash and jarTime: hash abc and jarTime 7 give prefix
            // <patchDir>abc_7, the download <prefix>_patch.jar and the decrypted copy
            // <prefix>_temp.jar.
            var patchPathPrefix = HotFixManager2.loader.getPatchDir() + robustApkHash + "_" + jarTime
            val saveName = "${patchPathPrefix}_patch.jar"
            val errorListener = HotFixDownloadErrorListener(url, jarTime)

            val listener = object: NetRequest.ResponseListener<File>() {

                // file may be null; launchVerifyJarFile skips a null or missing file, and anything
                // thrown here is only printed.
                override fun onResponse(file: File?) {
                    try {
                        launchVerifyJarFile(file, robustApkHash, md5, jarTime, patchName)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }

                }
            }

            NetRequest.download(context, url, File(saveName), listener, errorListener)
        }

        private fun launchVerifyJarFile(file: File?, robustApkHash: String, fetchMd5: String, jarTime: Int, patchName: String?) {
            // Hashing and decrypting read the whole jar, so they run on an IO coroutine that is
            // not tied to any lifecycle.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    if (file != null && file!!.exists()) {
                        val fileMd5 = computeFileMd5(file!!)
                        // The comparison is exact string equality; on a mismatch the jar is
                        // deleted below without being decrypted or loaded.
                        if (fileMd5 == fetchMd5) {
                            val patchPathPrefix = HotFixManager2.loader.getPatchDir() + robustApkHash + "_" + jarTime
                            val decryptSavePath = patchPathPrefix + "_temp.jar"
                            val successFile = encryptFile(file!!, decryptSavePath)
                            if (successFile != null && successFile.exists()) {
                                helper.log("start check hotfix download url completed!! start applayPatch...$patchPathPrefix")
                                // jarTime is saved before the load broadcast, so the next check
                                // sends it and the same patch is not downloaded again even if
                                // loading fails.
                                helper.saveJarTime(jarTime)
                                // Sends the prefix, not the _temp.jar path; the receiver hands
                                // this prefix to the loader.
                                HotFixMainBroadcastReceiver.broadcastSender.sendLoadPatch(context, patchPathPrefix)
                                CrashReportHelper.sendHotfixEvent(0, "download success", jarTime.toString())
                                EventLogUtils.logParams("HOTFIX_DOWNLOAD", "patchName", patchName)
                            } else {
                                helper.log("$decryptSavePath is not exists")
                            }
                        } else {
                            helper.log("md5 is not equals, fileMd5=$fileMd5, md5=$fetchMd5")
                        }
                        // The downloaded jar is deleted whatever the MD5 or decryption result,
                        // leaving only a _temp.jar copy if one was written.
                        FileUtils.deleteFile(file)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Reports a failed jar download with event code 99. The stored jarTime is untouched, so
         * the next check fetches the same patch again.
         */
        class HotFixDownloadErrorListener internal constructor(private val url: String, private val jarTime: Int) : NetRequest.ErrorListener() {

            public override fun onErrorResponse(error: NetError): Unit {
                helper.log("start check hotfix download url fialed!!$url")
                CrashReportHelper.sendHotfixEvent(99, "download fail", jarTime.toString())
            }

        }

        companion object {

            /**
             * Decrypts a downloaded patch to savePath. The patches' cipher and key are not in the
             * tree, so nothing is decrypted: null, and the patch is not loaded.
             */
            private fun encryptFile(file: File, savePath: String): File? {
                helper.log("no key to decrypt ${file.name} to $savePath")
                return null
            }

            /**
             * Returns an empty string, not null, when reading or hashing fails.
             */
            private fun computeFileMd5(file: File): String? {
                val encodeBytes: ByteArray?
                encodeBytes = FileUtils.readFile(file)
                if (encodeBytes == null) {
                    return ""
                }
                try {
                    return MD5Util.toMd5(encodeBytes, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return ""
                }

            }

        }

    }

    class HotFixHelper {

        /**
         * Double-checked locking on the volatile INSTANCE: the first caller's application context
         * builds the one manager, and contexts passed later are ignored.
         */
        fun getInstance(context: Context?): HotFixManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: HotFixManager(context?.applicationContext).also { INSTANCE = it }
            }
        }

        fun log(message: String) {
            logger.info(message)
        }

        /**
         * apply writes asynchronously; the saved value is what the next 10001 message reads as
         * jarTime.
         */
        fun saveJarTime(jarTime: Int) {
            PreferenceHelper.getOutPreferences("HotFixService")
                .edit()
                .putInt("KEY_HOTFIX_JAR_TIME", jarTime).apply()
        }

    }

    companion object {

        @Volatile
        private var INSTANCE: HotFixManager? = null

        val helper = HotFixHelper()

        /** The shared manager, under the name HotfixUpdater calls. */
        fun getInstance(context: Context?): HotFixManager = helper.getInstance(context)

        fun log(message: String) = helper.log(message)
        private val logger = Logger2.getLogger("robust")
    }

}
