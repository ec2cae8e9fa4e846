/*
 * Handles an ad exchange reply by saving the filter version it carries and choosing the UI state
 * from its list of ads. A null reply resets the state to idle. An empty list counts as success. A
 * non-empty list where no entry has ishavead equal to "1" gives the no-valid-data state. Otherwise
 * the reply counts as success, and the first entry is logged as a load event and its third-party
 * trackers are reported.
 */
package com.dradenor.imp.viewmodel

import android.text.TextUtils
import app.adtrack.AdTracker
import app.adtrack.StatLogger
import app.adtrack.UrlParams
import util.Logger2
import app.navigation.ImpNavigator
import app.prefs.PreferenceHelper
import com.baidu.homework.common.net.NetRequest
import com.dradenor.imp.IMPFilterPreference
import com.dradenor.imp.models.AdxAdExchange2

internal class AdxResponseListener(private val model: ImpViewModel) : NetRequest.ResponseListener<AdxAdExchange2?>() {
    override fun onResponse(adxAdExchange2: AdxAdExchange2?) {
        if (adxAdExchange2 == null) {
            model.setState(IdleStateUpdate)
            return
        }
        val listItems = adxAdExchange2.list
        run { // store the ADX filter version
            // This runs before the list checks, so an empty or no-ad list still updates the
            // version that requestAdxAdExchange sends with the next request.
            PreferenceHelper.putInt(IMPFilterPreference.FILTER_ADX_VERSION, adxAdExchange2.sdkbl.version)
        }
        if (listItems.isEmpty()) {
            model.setState(SetAdExchangeSuccessState(adxAdExchange2))
            return
        }
        // This stays true only if no entry has ishavead exactly "1". For example, flags ["0", "1"]
        // set it to false, and the reply counts as success.
        var empty = true
        for (listItem in listItems) {
            if (TextUtils.equals("1", listItem.ishavead)) {
                empty = false
            }
        }
        if (empty) {
            model.setState(SetAdExchangeNoValidDataState(adxAdExchange2))
            return
        }
        model.setState(SetAdExchangeSuccessState(adxAdExchange2))
        // This is always true here, because the empty list returned earlier. Only the first entry
        // feeds the logs and trackers, even when the ad flag was set on a later entry.
        if (listItems.isNotEmpty()) {
            val listItem = adxAdExchange2.list[0]
            val flowPond: String = UrlParams.getQueryParam(listItem.adurl, "flowPond")
            val lastFrom: String = UrlParams.getQueryParam(listItem.adurl, "lastfrom")
            val psId: String = listItem.psid.orEmpty()
            val dspName: String = listItem.dspname.orEmpty()
            val adimgs: String = listItem.img.orEmpty()
            val pvid: String = listItem.pvid.orEmpty()
            val crtvid: String = listItem.creativeid.toString()
            val appInfo = ImpNavigator.getAppInfo()
            val commonData = appInfo.impCommonData
            StatLogger.logStatEvent("ADX_LOAD_SUCCESS",
                "from", dspName,
                "psId", psId,
                "isBackground", "0",
                "adtitle", listItem.adtitle.orEmpty(),
                "adtitle2", listItem.adtitle2.orEmpty(),
                "img", adimgs,
                "pvid", pvid,
                "psid", psId,
                "crtvid", crtvid,
                "flowPond", flowPond,
                "lastfrom", lastFrom,
                "plat", commonData?.appIdForImpLogMonitor.orEmpty(),
                "cuid", appInfo.cuid,
                "adurl", listItem.adurl.orEmpty())

            Logger2.log("====>Ad Loaded")

            // Reports the first entry's third-party URLs with timestamps appended. __IP__ is
            // passed as an empty string and __POST_TIME__ as the current epoch milliseconds.
            AdTracker.reportTrackers(
                listItem, "ADX_LOAD_SUCCESS_BACK",
                AdTracker.appendTimestamps(listItem.thirdadurl),
                "__IP__", "", "__POST_TIME__", System.currentTimeMillis().toString()
            )
        }
    }

}
