package shake

/**
 * The shake ads' side of the user's shake switch: once shake is shielded, the ads kept aside to
 * show with the shake interaction are let go. Nothing in this build keeps such ads aside (no
 * bidder is held for the shake cache), so there is nothing to let go.
 */
object AdShakeHelper {
    @JvmStatic
    fun onShakeShielded() {
    }
}
