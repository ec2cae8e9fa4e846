package throttle

/** When the last throttled click went through (elapsed realtime, ms); the web video launches share it. */
object ClickThrottle {
    @JvmField
    var lastClickTime: Long = 0L
}
