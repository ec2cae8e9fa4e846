/*
 * Runnable singleton that first initialises the tracker's global data and then logs the app launch
 * event, unless a Robust patch handles run instead.
 */
package com.dradenor.doraemon.tracker

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.doraemon.tracker.dot.PresetDotHelper
import com.dradenor.doraemon.tracker.pool.DataPoolTracker

object ZybTrackerInitClosure :Runnable {
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun run() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11039, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        DataPoolTracker.initGlobalData()
        PresetDotHelper.nlogAppLaunch()
    }
}
