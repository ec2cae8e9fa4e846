/*
 * Startup task that the launcher is told to run as soon as possible. It sets up DirectoryManager
 * and then loads several classes ahead of time. It then runs the startup preloader and prepares
 * the user agent. Last, it removes any stored phone number and makes sure a DP_CUID value is
 * saved.
 */
package com.dradenor.parent.base.launch.async_task

import android.text.TextUtils
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.common.utils.PreferenceHelper
import com.baidu.homework.common.utils.PreloadedHelper
import com.baidu.homework.common.utils.PreloadedUtils
import com.homework.launchmanager.task.Task
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.init.InitActivity
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.base.PreferenceStore
import com.dradenor.parent.message.IntervalMessageHelper
import com.dradenor.parent.utils.AppPreloadUtil
import com.dradenor.parent.utils.StartupPreloader
import com.dradenor.parent.utils.UserAgentUtil

/**
 * 启动预加载Task
 */
class PreloadInitTask : Task("PreloadInitTask"){

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {

        if(PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27388, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        preLoadAndInit()
    }

    /**
     * Returning true asks the launch manager to run this task as soon as possible.
     */
    override fun needRunAsSoon(): Boolean {
        return true
    }

    private fun preLoadAndInit() {

        if(PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27389, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        // This call is outside the try block, so an error here propagates out of the task instead
        // of being printed.
        DirectoryManager.init(AppEnvironment.getApplication())

        try {
            // Class.forName loads and initializes each class here on this task's thread, so a
            // later first use does not pay that cost.
            Class.forName(InitActivity::class.java.name)
            Class.forName(IndexActivity::class.java.name)
            Class.forName(AppPreloadUtil::class.java.name)
            Class.forName(PreloadedUtils::class.java.name)
            Class.forName(PreloadedHelper::class.java.name)
            Class.forName(IntervalMessageHelper.Holder::class.java.name)

            StartupPreloader.preload()
            // 预加载Ua
            UserAgentUtil.preInitUserAgent()

            // Any stored phone number is deleted on every launch on which it is found.
            if (PreferenceHelper.contains(CommonPreference.KEY_PHONE_NUMBER)) {
                PreferenceHelper.remove(CommonPreference.KEY_PHONE_NUMBER)
            }

            // DP_CUID is written only while it is missing or empty, so the first saved cuid is
            // kept across later launches.
            if (TextUtils.isEmpty(PreferenceStore.getInstance().get("DP_CUID", null))) {
                PreferenceStore.getInstance().put("DP_CUID", AppEnvironment.getCuid())
            }

        } catch (t: Throwable) {
            // Any failure from the forced class loading to the DP_CUID write is printed, and the
            // steps after the failing one are skipped.
            t.printStackTrace()
        }
    }

}
