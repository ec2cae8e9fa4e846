/*
 * Loads the stored patch at manager start and then prunes the patch directory. It builds the file
 * names from the APK's Robust hash and the stored jar time, and starts the patch only when its
 * temp marker file exists. It then has the manager delete the temp jars of other versions.
 */
package com.dradenor.parent.common.hotfix

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.RobustApkHashUtils
import com.dradenor.parent.common.hotfix.HotFixManager2.Companion.loader
import task.Task
import java.io.File

internal class HotFixCleanupTask(application: Application, private val jarTime: Int, private val manager: HotFixManager2) : Task() {
    private val appContext: Context = application

    override fun work() {
        if (!PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 28664, arrayOf(), Void.TYPE)) {
            val robustApkHash = RobustApkHashUtils.readRobustApkHash(appContext)
            // With hash "abc" and jarTime 5 this gives "abc_5" and "abc_5_temp.jar". A preference
            // that was never written gives jarTime 0 and "abc_0_temp.jar".
            val newJar = "${robustApkHash}_$jarTime"
            val tempJar = newJar + "_temp.jar"
            val pathName = loader.getPatchDir() + tempJar
            HotFixManager.helper.log("robustApkHash :$robustApkHash, pathName :$pathName")
            //临时 jar 存在时，加载对应的 jar
            val file = File(pathName)
            if (file.exists()) {
                HotFixManager.helper.log("file.exists() ")
                // The temp file only decides whether to load. The path handed to startPatch is the
                // name without the _temp.jar suffix.
                val lastPathName = loader.getPatchDir() + newJar
                if (!TextUtils.isEmpty(lastPathName)) {
                    loader.startPatch(appContext, lastPathName)
                }
            }
            //清除过期的jar包
            val cacheDirFile = File(loader.getPatchDir())
            // Runs whether or not a patch was loaded, and keeps only the current tempJar among the
            // temp jars.
            manager.cleanCacheDir(cacheDirFile, tempJar)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
