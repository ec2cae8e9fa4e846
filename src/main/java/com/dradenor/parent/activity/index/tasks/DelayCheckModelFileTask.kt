/*
 * Checks the recognition model files twice, first with the default call and then passing false,
 * and swallows any error so that run completes.
 */
package com.dradenor.parent.activity.index.tasks

import com.homework.launchmanager.task.DelayTask
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.recognition.ModelFileManager

/**
 * 检查识别模型文件
 */
class DelayCheckModelFileTask : DelayTask(3000, "checkModelFile") {

    override fun run() {
        try {
            ModelFileManager.checkModelFile(AppEnvironment.getContext())
            ModelFileManager.checkModelFile(AppEnvironment.getContext(), false)
        } catch (e: Throwable) {
            // ignore
        }
    }
}
