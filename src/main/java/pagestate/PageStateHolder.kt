package pagestate

/**
 * Holds the one listener that hears when the multi-page correction's current page changes state
 * (FuseNewSearchMultiAdapter.onItemChanged tells it).
 */
object PageStateHolder {
    @JvmField
    var listener: StateListener? = null

    interface StateListener {
        fun onStateChanged()
    }
}
