/*
 * Reports the load, show and click events of one exchange ad item to two sinks. Each method reads
 * flowPond and lastfrom from the item's adurl and sends a stat event through NLogUtils, with the
 * item's fields as alternating key/value strings. It then writes a debug line and pings the item's
 * tracking URL list through PingLogUtils. Before sending, that list is stamped with a __t
 * timestamp, and the __IP__ and __POST_TIME__ placeholders in each URL are filled. The three
 * methods share no state and need no call order.
 */
package com.dradenor.imp.implog

import com.dradenor.imp.ext.impLog
import com.dradenor.imp.models.AdxAdExchange2
import com.dradenor.imp.router.ImpRouter

object IMPLogUtil {
    fun logLoaded(
        listItem: AdxAdExchange2.ListItem,
        vararg pingExtras: String
    ) {
        // A missing adurl and a missing parameter both yield an empty string, so these keys always
        // get a value in the stat event.
        val flowPond =
            IMPUrlUtil.safeGetQueryParameter(listItem.adurl, "flowPond")
        val lastfrom =
            IMPUrlUtil.safeGetQueryParameter(listItem.adurl, "lastfrom")
        // Arguments after the event name are read in pairs, and null fields become empty strings
        // so every key keeps its partner; NLogUtils adds the fixed value 100.
        NLogUtils.onNlogStatEvent(
            "ADX_LOAD_SUCCESS",
            "from",
            listItem.dspname ?: "",
            "psId",
            listItem.psid ?: "",
            "isBackground",
            "0",
            "adtitle",
            listItem.adtitle ?: "",
            "adtitle2",
            listItem.adtitle2 ?: "",
            "img",
            listItem.img ?: "",
            "pvid",
            listItem.pvid ?: "",
            "psid",
            listItem.psid ?: "",
            "crtvid",
            listItem.creativeid.toString(),
            "flowPond",
            flowPond,
            "lastfrom",
            lastfrom,
            "plat",
            ImpRouter.getAppInfo().impCommonData?.appIdForImpLogMonitor ?: "",
            "cuid",
            ImpRouter.getAppInfo().cuid,
            "adurl",
            listItem.adurl ?: ""
        )
        impLog(str = "====>Ad Loaded")

        // The _BACK event name is one that PingLogUtils treats as monitored, so each URL goes out
        // as a PingRequest that carries this item. appendTimestampMillisecond rewrites the
        // thirdadurl list in place, and a URL that already has __t keeps its first stamp.
        PingLogUtils.sendPing(
            listItem,
            "ADX_LOAD_SUCCESS_BACK",
            PingLogUtils.appendTimestampMillisecond(listItem.thirdadurl),
            *if (pingExtras.isNotEmpty()) {
                // __IP__ becomes empty and __POST_TIME__ becomes the current millis, e.g.
                // 'ip=__IP__&pt=__POST_TIME__' turns into 'ip=&pt=1234'. Caller extras are added
                // after the fixed pairs and must also be placeholder/value pairs.
                arrayOf(
                    "__IP__",
                    "",
                    "__POST_TIME__",
                    System.currentTimeMillis().toString(),
                    *pingExtras
                )
            } else {
                arrayOf(
                    "__IP__",
                    "",
                    "__POST_TIME__",
                    System.currentTimeMillis().toString()
                )
            }
        )
    }

    /**
     * Same flow as logLoaded, but with the ADX_ITEM_SHOW event, and it pings rdposturl instead of
     * thirdadurl.
     */
    fun logShow(
        listItem: AdxAdExchange2.ListItem,
        vararg pingExtras: String
    ) {
        val flowPond =
            IMPUrlUtil.safeGetQueryParameter(listItem.adurl, "flowPond")
        val lastfrom =
            IMPUrlUtil.safeGetQueryParameter(listItem.adurl, "lastfrom")
        NLogUtils.onNlogStatEvent(
            "ADX_ITEM_SHOW",
            "from",
            listItem.dspname ?: "",
            "psId",
            listItem.psid ?: "",
            "isBackground",
            "0",
            "adtitle",
            listItem.adtitle ?: "",
            "adtitle2",
            listItem.adtitle2 ?: "",
            "img",
            listItem.img ?: "",
            "pvid",
            listItem.pvid ?: "",
            "psid",
            listItem.psid ?: "",
            "crtvid",
            listItem.creativeid.toString(),
            "flowPond",
            flowPond,
            "lastfrom",
            lastfrom,
            "plat",
            ImpRouter.getAppInfo().impCommonData?.appIdForImpLogMonitor ?: "",
            "cuid",
            ImpRouter.getAppInfo().cuid,
            "adurl",
            listItem.adurl ?: ""
        )
        impLog(str = "====>Ad show")

        // rdposturl is stamped in place like thirdadurl; a null list sends no ping.
        PingLogUtils.sendPing(
            listItem,
            "ADX_ITEM_SHOW_BACK",
            PingLogUtils.appendTimestampMillisecond(listItem.rdposturl),
            *if (pingExtras.isNotEmpty()) {
                arrayOf(
                    "__IP__",
                    "",
                    "__POST_TIME__",
                    System.currentTimeMillis().toString(),
                    *pingExtras
                )
            } else {
                arrayOf(
                    "__IP__",
                    "",
                    "__POST_TIME__",
                    System.currentTimeMillis().toString()
                )
            }
        )
    }

    /**
     * Same flow for clicks, pinging thirdclickurl.
     */
    fun logClick(
        listItem: AdxAdExchange2.ListItem,
        vararg pingExtras: String
    ) {
        val flowPond =
            IMPUrlUtil.safeGetQueryParameter(listItem.adurl, "flowPond")
        val lastfrom =
            IMPUrlUtil.safeGetQueryParameter(listItem.adurl, "lastfrom")
        NLogUtils.onNlogStatEvent(
            "ADX_ITEM_CLICK",
            "from",
            listItem.dspname ?: "",
            "psId",
            listItem.psid ?: "",
            "isBackground",
            "0",
            "adtitle",
            listItem.adtitle ?: "",
            "adtitle2",
            listItem.adtitle2 ?: "",
            "img",
            listItem.img ?: "",
            "pvid",
            listItem.pvid ?: "",
            "psid",
            listItem.psid ?: "",
            "crtvid",
            listItem.creativeid.toString(),
            "flowPond",
            flowPond,
            "lastfrom",
            lastfrom,
            "plat",
            ImpRouter.getAppInfo().impCommonData?.appIdForImpLogMonitor ?: "",
            "cuid",
            ImpRouter.getAppInfo().cuid,
            "adurl",
            listItem.adurl ?: "",
            "isBackground",
            "0"
        )
        impLog(str = "====>Ad Click")

        PingLogUtils.sendPing(
            listItem,
            "ADX_ITEM_CLICK_BACK",
            PingLogUtils.appendTimestampMillisecond(listItem.thirdclickurl),
            *if (pingExtras.isNotEmpty()) {
                arrayOf(
                    "__IP__",
                    "",
                    "__POST_TIME__",
                    System.currentTimeMillis().toString(),
                    *pingExtras
                )
            } else {
                arrayOf(
                    "__IP__",
                    "",
                    "__POST_TIME__",
                    System.currentTimeMillis().toString()
                )

            }
        )
    }
}
