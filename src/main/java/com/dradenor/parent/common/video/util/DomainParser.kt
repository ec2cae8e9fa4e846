package com.dradenor.parent.common.video.util

import com.dradenor.sdk.player.ui.multipledomain.DomainUtil
import domain.PlayerDomainHelper

/** The fallback domains of a play url, each a PlayerDomain at priority 0; null when there are none. */
object DomainParser {
    @JvmStatic
    fun parseDomains(playUrl: String?): List<PlayerDomain>? {
        val domain = DomainUtil.getDomain(playUrl) ?: return null
        val fallbacks = PlayerDomainHelper.getUrls(domain) ?: return null
        return fallbacks.filter { DomainUtil.isDomainValid(it) }.map { PlayerDomain(it) }
    }
}
