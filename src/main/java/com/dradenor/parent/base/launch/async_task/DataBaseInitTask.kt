/*
 * Startup task that hands DatabaseManager the model classes it should manage, using the
 * application context. If this fails, a debug build crashes at once, while a release build only
 * prints the stack trace and goes on without a database.
 */
package com.dradenor.parent.base.launch.async_task

import com.baidu.android.db.core.DatabaseManager
import com.baidu.android.db.model.DatabaseModel
import com.homework.launchmanager.task.Task
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.record.model.CalreVanRecordModel
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.db.model.HandWritingRecordModel
import com.dradenor.parent.db.model.SystemDownloadTaskModel
import com.dradenor.parent.whole.model.SearchRecordModel

/**
 * 数据库初始化Task
 */
class DataBaseInitTask : Task("DataBaseInitTask") {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {

        if(PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27380, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        initDatabase()
    }

    private fun initDatabase() {

        if(PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27381, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        try {
            // Only the four models added here are passed to DatabaseManager.init, so any new model
            // class must be added to this list.
            val classList = ArrayList<Class<out DatabaseModel>>()
            classList.add(SystemDownloadTaskModel::class.java)
            classList.add(SearchRecordModel::class.java)
            classList.add(CalreVanRecordModel::class.java)
            classList.add(HandWritingRecordModel::class.java)
            DatabaseManager.init(AppEnvironment.getApplication(), classList)
        } catch (t: Throwable) {
            t.printStackTrace()
            if (AppEnvironment.isDebug()) {
                // Wrapping the error in a RuntimeException makes the failure fatal in debug builds
                // only.
                throw RuntimeException(t)
            }
        }
    }

}
