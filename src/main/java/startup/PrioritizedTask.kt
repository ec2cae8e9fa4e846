package startup

import android.os.Process

/** A start-up task whose worker runs at the default, not the background, thread priority. */
abstract class PrioritizedTask(name: String?) : StartupTask(name) {
    override fun getPriority(): Int = Process.THREAD_PRIORITY_DEFAULT
}
