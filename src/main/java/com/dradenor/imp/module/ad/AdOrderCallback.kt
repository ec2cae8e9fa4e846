/*
 * Receives the order result for an ad item. On payStatus 1 it shows a success toast and routes by
 * item.addwxpath: "0" opens the pay result, while "1" and "2" call requestWxExt and then open a
 * mini program or customer service with a pvid from the decoded source URL. Any other status shows
 * an ended toast. Both paths then dismiss the sheet through payHandler.adMarker.
 */
package com.dradenor.imp.module.ad

import com.baidu.homework.common.net.NetRequest
import com.dradenor.imp.ImpNaActivity
import com.dradenor.imp.models.AdxAdExchange2
import com.dradenor.imp.models.Submitorder
import java.net.URLDecoder
import app.navigation.CustomerServiceNavigator
import app.navigation.MiniProgramNavigator
import app.prefs.IntParser
import app.dialog.ToastUtil
import app.util.PayFlowPondHelper
import app.util.UrlParamReader
import com.dradenor.imp.util.ImpStaticsUtils

class AdOrderCallback(
    private val item: AdxAdExchange2.ListItem,
    private val payHandler: AdClickHandler2,
    private val sourceUrl: String?,
    private val payload: String?,
    private val activity: ImpNaActivity
) : NetRequest.ResponseListener<Submitorder>() {

    override fun onResponse(response: Submitorder?) {
        if (response == null) {
            return
        }
        val clickHandler = payHandler.adMarker
        // Only payStatus 1 counts as success. Any other value, including 0, takes the ended path.
        if (response.payStatus == 1L) {
            ToastUtil.showToast("赠课成功")
            when (item.addwxpath) {
                "0" -> payHandler.openPayResult(response, sourceUrl, payload, item.skuid)
                "1", "2" -> {
                    payHandler.requestWxExt(activity, sourceUrl)
                    val freejumplink = item.freejumplink
                    if (freejumplink.isNullOrEmpty()) {
                        payHandler.openPayResult(response, sourceUrl, payload, item.skuid)
                        // With an empty freejumplink, the pay result opens instead, and this
                        // return skips the dismiss call below.
                        return
                    }
                    // runCatching swallows any exception from decoding, pvid lookup or navigation,
                    // so a failure opens nothing but still reaches the dismiss call.
                    runCatching {
                        val decoded = URLDecoder.decode(sourceUrl, "UTF-8")
                        // Dashes are stripped, so ab-12-cd becomes ab12cd before it is appended.
                        val pvid = ImpStaticsUtils.getCubePvidFromFlowPond(decoded).replace("-", "")
                        if (item.addwxpath == "1") {
                            // The pvid is joined with &, extending freejumplink's existing query:
                            // x?userName=u becomes x?userName=u&pvid=ab12cd.
                            val path = item.freejumplink + "&pvid=" + pvid
                            val userName = UrlParamReader.getQueryParam(item.freejumplink, "userName")
                            MiniProgramNavigator.openMiniProgram(
                                activity,
                                userName ?: "",
                                path,
                                IntParser.parse(item.handlescheme).toInt()
                            )
                        } else {
                            val path = item.freejumplink + "&scene_param=" + pvid
                            CustomerServiceNavigator.openCustomerService(
                                activity,
                                item.corpid,
                                path,
                                IntParser.parse(item.handlescheme).toInt(),
                                item.isfast == "1"
                            )
                        }
                    }
                }
            }
            clickHandler.handleAdClick("", true)
            return
        }
        ToastUtil.showToast("活动已结束")
        clickHandler.handleAdClick("", true)
    }
}
