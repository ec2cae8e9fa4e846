package auction

/** When a feed ad was last clicked; the ad-free popup's lifecycle observer reads it. */
class ClickTimer {
    @JvmField
    var timestamp = 0L
}
