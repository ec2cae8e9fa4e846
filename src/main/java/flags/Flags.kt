package flags

/**
 * A process-wide flag that the listener tasks read before they hand a session or an error to a
 * listener's owner (logger.TaskRunnable, androidx.room.SwitchRunnable, app.task3.AdShowRunnable).
 * Nothing in the tree sets it, so it stays false.
 */
object Flags {
    @JvmField
    var value: Boolean = false
}
