/*
 * Manages crash logs kept as files ending in .crash inside the rlogCrashReport directory under the
 * app's files directory, and forwards events to the RLogService found through ServiceLocator. Only
 * files whose names start with the current process name are touched, so each process handles its
 * own files. sendCrashReports reads each file as lines of JSON, parses each line as an
 * AppErrorEvent, marks ext2 with -ontime or -overtime depending on its age, sends it, then deletes
 * the file. cleanCrashFiles deletes the same files without sending them and stores the current
 * version code. isCrashReportClosed reads an AB test switch.
 */
package com.dradenor.parent.utils

import abtest.request.AbTestManager
import android.text.TextUtils
import app.context.AppContextHolder
import com.homework.abtest.model.ABItemBean
import com.meituan.robust.ChangeQuickRedirect
import com.syronix.rlog.logger.AppDotEvent
import com.syronix.rlog.logger.AppErrorEvent
import com.syronix.rlog.logger.BaseEvent
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.base.StartUpPreferences
import json.JsonParser2
import locator.ServiceLocator
import rlog.EventSender
import service.RLogService
import com.baidu.homework.common.utils.FileUtils
import app.prefs.ProcessUtils
import java.io.File

/**
 * ================================================
 * <p>
 * description: 无后台crash log收集扫捡神器 <br>
 * <p>
 */
object CrashReportHelper {
    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * The directory is created when missing; the result of mkdirs is not checked.
     */
    fun getCrashDir(): File {
        val file = File(AppInitializer2.application.filesDir, "rlogCrashReport")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    fun isUploadAllowed(): Boolean {
        return EventSender.canUpload()
    }

    /**
     * 删除crash的文件
     */
    fun cleanCrashFiles() {
        var execute: File
        val arrayOfFile: Array<File>? = getCrashDir().listFiles()
        if (arrayOfFile != null && arrayOfFile.size > 0) {
            val i = arrayOfFile.size
            var i2 = 0
            while (i2 < i) {
                execute = arrayOfFile[i2]
                val name = execute.getName()
                // Only .crash files whose names start with the current process name, compared
                // case-sensitively, are deleted.
                if (!TextUtils.isEmpty(name) && name.endsWith(".crash")) {
                    if (name.startsWith(
                            ProcessUtils.getProcessName(AppInitializer2.application),
                            false
                        ) && execute.exists()
                    ) {
                        FileUtils.deleteFile(execute.absolutePath)
                    }
                }
                i2++
            }
        }
        // The version code is stored even when the directory was empty or missing.
        StartUpPreferences.instance.putInt(
            "version_code_for_rlog",
            AppContextHolder.currentVersionCode().toInt()
        )
    }

    /**
     * True only when the crashReportClose AB item exists with value "1"; a missing item or any
     * Throwable yields false.
     */
    fun isCrashReportClosed(): Boolean {
        return try {
            val item: ABItemBean? =
                AbTestManager.getABItemBean("crashReportClose")
            if (item != null) {
                "1" == item.value
            } else false
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            false
        }
    }

    /**
     * 发送上一次存的crash logs
     */
    fun sendCrashReports() {
        var i2: Int
        val arrayOfFile: Array<File>? = getCrashDir().listFiles()
        if (arrayOfFile != null && arrayOfFile.size > 0) {
            val i = arrayOfFile.size
            var i3 = 0
            while (i3 < i) {
                val file = arrayOfFile[i3]
                val name = file.getName()
                if (!TextUtils.isEmpty(name) && name.endsWith(".crash")) {
                    if (name.startsWith(
                            ProcessUtils.getProcessName(AppInitializer2.application),
                            false
                        )
                    ) {
                        // An unreadable or empty file gives an empty string, so nothing is sent,
                        // but the file is still deleted below.
                        val content = FileUtils.readFile(file)?.toString(Charsets.UTF_8) ?: ""
                        if (!TextUtils.isEmpty(content)) {
                            // 每行一条事件记录
                            val objArr: Array<String> = content.split("\n".toRegex())
                                .dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                            // dropLastWhile removes only trailing empty entries; blank lines in
                            // the middle are skipped by the check below.
                            val length = objArr.size
                            i2 = 0
                            while (i2 < length) {
                                if (!TextUtils.isEmpty(objArr[i2])) {
                                    var appErrorEvent: AppErrorEvent? = null
                                    // A line that fails to parse is logged and skipped while the
                                    // rest of the file continues.
                                    try {
                                        appErrorEvent = JsonParser2.fromJson(
                                            AppErrorEvent::class.java,
                                            objArr[i2]
                                        )
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    if (appErrorEvent != null) {
                                        // 1000 * 60 * 30 is 30 minutes in milliseconds; an event
                                        // from 10 minutes ago is sent immediately with -ontime,
                                        // one from 2 hours ago gets -overtime only.
                                        if (System.currentTimeMillis() - appErrorEvent.time < 1000 * 60 * 30) {
                                            appErrorEvent.sendImmediately(true)
                                            appErrorEvent.ext2 = appErrorEvent.ext2 + "-ontime"
                                        } else {
                                            appErrorEvent.ext2 = appErrorEvent.ext2 + "-overtime"
                                        }
                                        CrashReportHelper.sendEvent(
                                            appErrorEvent
                                        )
                                    }
                                }
                                i2++
                            }
                        }
                        // The file is deleted once all its lines are handled, whether or not any
                        // were sent, so a file is never replayed.
                        if (file.exists()) {
                            FileUtils.deleteFile(file.absolutePath)
                        }
                    }
                }
                i3++
            }
        }
    }

    /**
     * Empty errReason, extra1 or ext2 leave the event's own values untouched; errorCode is set in
     * every case.
     */
    fun sendHotfixEvent(
        errorCode: Int,
        errReason: String = "",
        extra1: String,
        ext2: String? = ""
    ) {
        val appDotEvent = AppDotEvent("hotfix")
        if (!TextUtils.isEmpty(errReason)) {
            appDotEvent.errorReason = errReason
        }
        appDotEvent.errorCode = errorCode
        if (!TextUtils.isEmpty(extra1)) {
            appDotEvent.ext1 = extra1
        }
        if (!TextUtils.isEmpty(ext2)) {
            appDotEvent.ext2 = ext2
        }
        sendEvent(appDotEvent)
    }

    /**
     * When no RLogService is registered, the event is dropped without error.
     */
    fun sendEvent(rLogEvent: BaseEvent?) {
        val service =
            ServiceLocator.getService(RLogService::class.java)
        service?.send(rLogEvent)
    }
}
