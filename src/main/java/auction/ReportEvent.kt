package auction

/**
 * One click on an ad, as the ad's view hands it to its adapter and the adapter to its host: the
 * click's type (1 a plain click, 2 through the ad's interaction such as a shake), whether the ad
 * took it as an interaction (primary), and the holder's slot flag (secondary); the feed slot
 * (FlowAdView) ends its ad-free hook on a click that has both.
 */
data class ReportEvent @JvmOverloads constructor(
    val clickType: Int,
    val isPrimary: Boolean,
    val isSecondary: Boolean = false
)
