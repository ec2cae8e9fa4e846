/*
 * Preloads the H5 layout and the compat tool layout through LayoutPreloader, using the application
 * context. Both calls pass the same false flag, in this order.
 */
package com.dradenor.parent.base.launch.main_task

import com.homework.launchmanager.task.HeadTask
import com.dradenor.parent.R
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.base.LayoutPreloader

/**
 * 预加载两个view
 */
class PreLoadLayoutTask:HeadTask("PreLoadLayoutTask") {

    override fun run() {
        preLoadLayout()
    }

    private fun preLoadLayout()
    {
        LayoutPreloader.preload(AppEnvironment.getApplication(), false, R.layout.w_h5_layout)
        LayoutPreloader.preload(AppEnvironment.getApplication(), false, R.layout.widget_compat_tool_layout)
    }


}
