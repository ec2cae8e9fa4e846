package com.dradenor.parent.utils

/**
 * Ad click tracking: the track id and labels the anti-spam SDK hands over for the next ad click,
 * and the click parameters of the home banner and popup ads (BannerEventUtils.BannerClickEvent
 * under the names these screens use).
 */
object AdClickParams {

    @JvmStatic
    var trackId: String? = null
        private set

    @JvmStatic
    var adLabels: Array<String>? = null
        private set

    /** Keeps the latest track id and labels; each call replaces the ones before. */
    @JvmStatic
    fun set(trackid: String?, adlabels: Array<String>?) {
        trackId = trackid
        adLabels = adlabels
    }

    open class Builder(private val url: String?) : BannerEventUtils.BannerClickEvent(url) {
        fun setCreativeId(creativeId: String) {
            tagId = creativeId
        }

        fun setSource(source: String) {
            setEntranceId(source)
        }

        fun setSourceType(sourceType: String) {
            setEntranceId(sourceType)
        }

        fun setPosition(position: String) {
            rankId = position
        }

        fun setCustomerId(customerId: String) {
            projectName = customerId
        }

        fun setKey(key: String) {
            lastFrom = key
        }

        fun isKeySet(): Boolean = hasLastFrom

        fun hasLastFrom(): Boolean = hasLastFrom

        /** An extra "flowPond" entry sent with the parameters (e.g. "1" for the popup). */
        fun setFlowPond(flowPond: String) {
            extraFlowPond = flowPond
        }

        /** The parameters as sent in the flowPond value. */
        val flowPond: String
            get() = buildQuery()

        /** The ad's url with the parameters; the url unchanged when it has none. */
        fun buildUrl(): String? {
            return if (url.isNullOrEmpty()) url else appendParams(url)
        }
    }
}
