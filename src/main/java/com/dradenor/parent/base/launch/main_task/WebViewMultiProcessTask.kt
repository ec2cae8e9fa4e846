/*
 * Calls WebViewMultiProcessUtil.fixWebView at launch. runOnProcess is overridden to return 0 for
 * the launch framework.
 */
package com.dradenor.parent.base.launch.main_task

import com.homework.launchmanager.task.HeadTask
import com.dradenor.parent.utils.WebViewMultiProcessUtil

class  WebViewMultiProcessTask: HeadTask("WebViewMultiProcessTask") {

    override fun runOnProcess(): Int {
        return 0
    }

    override fun run() {
        WebViewMultiProcessUtil.fixWebView()
    }
}
