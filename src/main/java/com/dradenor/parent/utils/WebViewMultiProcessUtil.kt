/*
 * Keeps WebView usable when the app runs it in more than one process on Android 9 and later.
 * fixWebView collects the webview_data.lock paths that belong to the current process, after first
 * giving a non-main process its own data directory suffix. It then passes each path to
 * tryLockOrRecreateFile, which probes the lock. When the lock is held elsewhere or the probe
 * throws, that method deletes the file and lets createFile put an empty one in its place. Any
 * error in fixWebView is printed, and in debug builds it is also logged.
 */
package com.dradenor.parent.utils

import android.os.Build
import android.util.Log
import android.webkit.WebView
import com.baidu.homework.common.utils.IoUtils
import app.prefs.ProcessUtils
import app.prefs.DeviceUtils2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.AppEnvironment
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.util.LinkedHashSet

/**
 * WebView多进程适配修复
 */
object WebViewMultiProcessUtil {
    /**
     * Passed to every PatchProxy.proxy call in this object; when a call reports isSupported, the
     * method returns at once without running its own body.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun fixWebView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 29273, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        try {
            // Below Android 9 nothing is done, since the per-process data directory suffix API
            // only exists from that level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val files = LinkedHashSet<String>()
                val dataPath = AppEnvironment.getApplication().dataDir.absolutePath
                var processName = ProcessUtils.getProcessName(AppEnvironment.getApplication())
                // The main process sets no suffix, so it checks both the default app_webview lock
                // and the one named after the process.
                if (ProcessUtils.isMainProcess(AppEnvironment.getApplication())) {
                    files.add("$dataPath/app_webview/webview_data.lock")
                    if (processName.isEmpty()) {
                        processName = AppEnvironment.getApplication().packageName
                    }
                    files.add("$dataPath/app_webview_$processName/webview_data.lock")

                    if (DeviceUtils2.isHuawei()) {
                        files.add("$dataPath/app_hws_webview/webview_data.lock")
                        files.add("$dataPath/app_hws_webview_$processName/webview_data.lock")
                    }
                } else {
                    if (processName.isEmpty()) {
                        // Fallback suffix is the package name with the pid appended, so processes
                        // running at the same time still get different directories.
                        processName = AppEnvironment.getApplication().packageName+android.os.Process.myPid()
                    }
                    // Must run before this process creates any WebView; a late call throws
                    // IllegalStateException, which the catch below absorbs.
                    WebView.setDataDirectorySuffix(processName)
                    files.add("$dataPath/app_webview_$processName/webview_data.lock")

                    if (DeviceUtils2.isHuawei()) {
                        files.add("$dataPath/app_hws_webview_$processName/webview_data.lock")
                    }
                }

                // The LinkedHashSet drops duplicate paths, so each lock file is probed once, in
                // the order it was added.
                files.forEach {
                    tryLockOrRecreateFile(it)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            if (AppEnvironment.isDebug()) {
                Log.d("WebViewMultiProcessFix", "exception:$e")
            }
        }
    }

    private fun tryLockOrRecreateFile(path: String) {
        if (PatchProxy.proxy(arrayOf(path), this, changeQuickRedirect, false, 29274, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        val file = try {
            File(path)
        } catch (e: Exception) {
            null
        }
        if (file != null && file.exists()) {
            var channel: FileChannel? = null
            var accessFile: RandomAccessFile? = null
            try {
                accessFile = RandomAccessFile(file, "rw")
                channel = accessFile.channel
                // tryLock returns null when another process holds the lock and throws when this
                // process already does; both paths lead to delete-and-recreate.
                val lock = channel?.tryLock()
                if (lock != null) {
                    // 成功锁住就立即关闭等待下次锁
                    lock.close()
                } else {
                    // 锁住失败则删除重建文件
                    createFile(file, file.delete())
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                // Here the file is recreated only if it still existed and the delete succeeded.
                createFile(file, if (file.exists()) file.delete() else false)
            } finally {
                IoUtils.closeQuietly(channel)
                IoUtils.closeQuietly(accessFile)
            }
        }
    }

    /**
     * Creates an empty file only when the caller's delete succeeded and nothing has reappeared at
     * the path; errors are printed and ignored.
     */
    private fun createFile(file: File, deleted: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(file, java.lang.Byte.valueOf(if (deleted) 1.toByte() else 0.toByte())), this, changeQuickRedirect, false, 29275, arrayOf<Class<*>>(File::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        try {
            if (deleted && !file.exists()) {
                file.createNewFile()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
