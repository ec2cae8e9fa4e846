package task

import startup.StartupTask

/** A start-up task that runs on the main thread, in the order it was added. */
abstract class SyncTask(name: String?) : StartupTask(name) {
    override fun runOnMainThread(): Boolean = true
}
