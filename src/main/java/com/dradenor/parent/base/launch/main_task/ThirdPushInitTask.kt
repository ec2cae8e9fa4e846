/*
 * Initializes third-party push through PushInitializer with the application context. Any Throwable
 * is printed and swallowed, so a push setup failure does not end the task.
 */
package com.dradenor.parent.base.launch.main_task

import com.homework.launchmanager.task.MainTask
import com.dradenor.parent.base.AppEnvironment
import app.push2.PushInitializer

//第三方推送初始化
class ThirdPushInitTask : MainTask("ThirdPushInitTask") {


    override fun run() {
        initThirdPush()
    }


    private fun initThirdPush() {
        try {
            PushInitializer.init(AppEnvironment.getApplication())
        } catch (ignored: Throwable) {
            ignored.printStackTrace()
        }
    }
}
