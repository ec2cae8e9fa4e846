package util

/**
 * The construction hook that a page calls from its init block for the APM agent (see the
 * ActivityAgent stand-in: no monitor runs here), so the mark is not recorded.
 */
object ActivityHook {
    @JvmStatic
    fun onConstruct() {
    }
}
