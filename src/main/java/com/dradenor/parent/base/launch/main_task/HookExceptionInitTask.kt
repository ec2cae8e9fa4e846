/*
 * Sets up crash handling at launch, calling HookExceptionHandler.init before
 * ExceptionHookInstaller.install.
 */
package com.dradenor.parent.base.launch.main_task

import com.homework.launchmanager.task.MainTask
import com.dradenor.parent.base.ExceptionHookInstaller
import com.dradenor.parent.base.HookExceptionHandler

/**
 * 异常捕获初始化
 */
class HookExceptionInitTask : MainTask("HookExceptionInitTask") {

    override fun run() {
        HookExceptionHandler.init()
        ExceptionHookInstaller.install()
    }
}
