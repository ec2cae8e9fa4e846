/*
 * Runs general startup work in a fixed order: directory setup, then version bookkeeping in
 * PreferenceStore, then a receiver for download-complete broadcasts. The bookkeeping uses three
 * keys. "launch_vc" keeps the version code of the first recorded launch, "last_vc" tracks the
 * latest one, and "first_appconfig" is set to 1 whenever the two differ.
 */
package com.dradenor.parent.base.launch.main_task

import android.content.IntentFilter
import com.baidu.homework.common.utils.DirectoryManager
import com.homework.launchmanager.task.MainTask
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.base.PreferenceStore
import com.dradenor.parent.receiver.CompleteReceiver

/**
 * 目录创建、下载通知注册、启动版本记录
 */
class CommonInitTask : MainTask("CommonInitTask") {


    override fun run() {
        DirectoryManager.init()

        initLaunchVersionCode()

        registerDownloadReceiver()

    }

    //记住版本号变化，首次进入触发
    private fun initLaunchVersionCode() {
        // Zero means nothing has been stored yet, so launch_vc is written once and later upgrades
        // leave it unchanged.
        if (PreferenceStore.getInstance().getInt("launch_vc", 0) == 0) {
            PreferenceStore.getInstance()
                .putInt(
                    "launch_vc",
                    AppEnvironment.getVersionCode()
                )
        }

        val last_vc: Int = PreferenceStore.getInstance().getInt("last_vc", 0)
        // For example, a stored last_vc of 100 with a current version of 101 writes 101 and sets
        // first_appconfig. A fresh install, with last_vc 0, also takes this branch.
        if (last_vc != AppEnvironment.getVersionCode())
        {
            PreferenceStore.getInstance().putInt(
                "last_vc",
                AppEnvironment.getVersionCode()
            )
            PreferenceStore.getInstance().putInt("first_appconfig", 1)
        }
    }


    //注册下载通知
    private fun registerDownloadReceiver() {
        try {
            val receiver = CompleteReceiver()
            val filter = IntentFilter().apply {
                addAction("android.intent.action.DOWNLOAD_COMPLETE")
            }
            // The receiver is registered on the application context and is not unregistered here.
            // A registration exception is printed and skipped.
            AppEnvironment.getApplication().registerReceiver(receiver, filter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
