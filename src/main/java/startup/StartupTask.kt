package startup

import android.os.Process
import app.task.DelayTask

/**
 * A start-up task run by app.dispatch.TaskDispatcher: off the main thread at [getPriority] unless
 * [runOnMainThread], and only after the tasks of [getDependencies] have finished.
 */
abstract class StartupTask(name: String?) : DelayTask(name ?: "") {
    /** Thread priority (android.os.Process) of the worker that runs this task. */
    open fun getPriority(): Int = Process.THREAD_PRIORITY_BACKGROUND

    open fun runOnMainThread(): Boolean = false

    /** Tasks that must finish before this one starts; null for none. */
    open fun getDependencies(): MutableList<Class<out StartupTask>>? = null
}
