package app.task

/**
 * A named unit of start-up work. [delayMillis] is how long after DelayInitDispatcher starts the
 * task runs; the main dispatcher ignores it.
 */
abstract class DelayTask(@JvmField val name: String) : Runnable {
    var delayMillis: Long = 0
}
