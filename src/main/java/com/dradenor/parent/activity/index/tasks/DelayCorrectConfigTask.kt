/*
 * Requests the correction service's server configuration and discards any Throwable raised by the
 * request.
 */
package com.dradenor.parent.activity.index.tasks

import com.homework.launchmanager.task.DelayTask
import com.dradenor.calrevan.export.CorrectManager

/**
 * 请求批改服务端配置
 */
class DelayCorrectConfigTask : DelayTask(100, "correctConfig") {

    override fun run() {
        try {
            CorrectManager.requestServerConfig()
        } catch (ignored: Throwable) {
            // Ignored
        }
    }
}
