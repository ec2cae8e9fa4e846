package keyutil

/**
 * Keys made of two parts, e.g. a banner's click position "1.10342" from its place and module id.
 */
object CompositeKeyUtils {
    @JvmStatic
    fun join(first: Any?, second: Any?, separator: String): String {
        return "$first$separator$second"
    }
}
