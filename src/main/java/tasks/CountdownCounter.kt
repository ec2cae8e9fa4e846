package tasks

/**
 * A countdown of outstanding steps (PhotographActionRunnable's last branch counts it down): it
 * completes when the count reaches zero, fails when a step arrives after that, and a cancelled
 * counter ignores further steps.
 */
class CountdownCounter(@JvmField var count: Long) {
    @JvmField val lock = Any()
    @JvmField var cancelled = false
    @JvmField var completed = false
    @JvmField var error: Exception? = null

    fun complete() {
        completed = true
    }

    fun fail(e: Exception) {
        error = e
    }
}
