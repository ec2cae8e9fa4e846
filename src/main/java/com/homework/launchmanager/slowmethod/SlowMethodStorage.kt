/*
 * Singleton that holds slow-method timings in storageMap and moves them to and from
 * slowMethod.json in the app's files directory. SlowMethod fills storageMap during a run and calls
 * saveSlowMethodInfo when it stops. getSlowMethodInfo reads the file back as a map from method
 * string to milliseconds, which the next run uses for comparison. Each method returns early when
 * PatchProxy.proxy reports support.
 */
package com.homework.launchmanager.slowmethod

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.utils.FileIO
import com.homework.launchmanager.utils.DispatcherLog
import com.homework.launchmanager.utils.FileSaver
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.json.JsonUtils
import org.json.JSONObject
import java.io.File

object SlowMethodStorage {
    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Writes storageMap only when the file does not exist yet. If storage permission is missing on
     * API 23+, it requests permission with code 101; the file lives in internal storage, so the
     * write goes ahead without waiting for the permission.
     */
    fun saveSlowMethodInfo(context: Activity) {
        if (PatchProxy.proxy(arrayOf<Any>(context),this,changeQuickRedirect,false, 2858, arrayOf<Class<*>>(Activity::class.java),Void.TYPE).isSupported) return
        try {
            // Serialised before the file check; any exception from this point on is caught and
            // printed at the catch below.
            val content = JsonUtils.toJson(storageMap)
            // On API levels below 23 this whole condition is false, so nothing is written there.
            if (!File(savePath).exists() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (permissions.any { context.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }) {
                    context.requestPermissions(permissions, 101)
                }
                if (!FileSaver.save(savePath, content)) DispatcherLog.i("创建slowMethod文件失败")
                else DispatcherLog.i("创建slowMethod文件成功")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getSlowMethodInfo(): Map<String, Int> {
        var __unsafe_call_result__ = PatchProxy.proxy(arrayOf<Any>(),this,changeQuickRedirect,false, 2859, arrayOf<Class<*>>(),Map::class.java)
        if (__unsafe_call_result__.isSupported) { 
            return __unsafe_call_result__.result as Map<String, Int>
        }
        val map = mutableMapOf<String, Int>()
        try {
            // A missing or unreadable file falls into the empty catch and yields an empty map,
            // which SlowMethod reports as "noCompare".
            val byteStr = FileIO.readBytes(File(savePath))
            val content = String(byteStr, Charsets.UTF_8)
            if (content.isNotEmpty()) {
                val jsonObject = JSONObject(content)
                jsonObject.keys().forEach {
                    // Each value must be an Int. A value parsed as another type throws, and the
                    // map keeps only the entries read before it.
                    map[it] = jsonObject[it] as Int
                }
            }
        } catch (e: Exception) {
        }
        return map
    }

    /**
     * Keys look like "<package>.<class>&<method>" and values are durations in ms; it is filled
     * only by SlowMethod.saveSlowMethod.
     */
    val storageMap = mutableMapOf<String, Int>()

    /**
     * Computed when the object is first initialised, so AppContext must already hold the
     * application by then.
     */
    val savePath = AppContext.getApplication().filesDir.absolutePath + "/slowMethod.json"

}
