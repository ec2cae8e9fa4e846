package shake

/**
 * The shake ads' side of the user's shake switch. [onShakeShielded] is told once shake is
 * shielded; it does nothing, as no ads are kept aside to show with the shake interaction (no
 * bidder is held for a shake cache), so none are to be let go.
 */
object AdShakeHelper {
    @JvmStatic
    fun onShakeShielded() {
    }
}
