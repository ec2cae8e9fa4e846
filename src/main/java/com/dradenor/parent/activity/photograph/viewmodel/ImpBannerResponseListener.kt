/*
 * Converts an ad-exchange response into photograph banner items and reports the outcome to the
 * view model. Each source item becomes a PhotographBannerData holding a copied AdxListItem. An
 * item is kept only when the home IMP preference, its ishavead flag and the view model's slot ids
 * all allow it, and each kept item is reported as loaded. Kept IMP items get click-event
 * parameters, and then a complete or error fetch is dispatched.
 */
package com.dradenor.parent.activity.photograph.viewmodel

import keyutil.CompositeKeyUtils
import ad.banner.AdxListItem
import ad.banner.PhotographBannerData
import app.adx.report.AdxReporter
import app.adx.report.EventLogUtils
import app.prefs.PreferenceHelper
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import com.dradenor.parent.utils.BannerEventUtils
import com.dradenor.parent.adx.splash.AdxUtils

class ImpBannerResponseListener(
    private val viewModel: PhotographViewModel
) : NetRequest.ResponseListener<AdxAdExchange?>() {

    override fun onResponse(exchange: AdxAdExchange?) {
        // A null response or a null list returns without dispatching anything, so the view model
        // gets neither a completion nor an error. An empty list instead falls through to the error
        // dispatch.
        if (exchange == null) return
        val list = exchange.list
        if (list == null) return
        // Read once per response; when false, no item passes the filter below and the error fetch
        // is dispatched.
        val isShow =
            PreferenceHelper.getBoolean(CommonPreference.IS_SHOW_HOME_IMP_AD)
        val bannerList = ArrayList<PhotographBannerData>()
        val size = list.size
        for (i in 0 until size) {
            val itemData = list[i]
            //广告
            val bannerData = PhotographBannerData().apply {
                creativeid = itemData.creativeid.toString()
                img = itemData.img
                isAd = true
                // Only adtype 1 sets needShowAd, while every built item is flagged as an ad.
                needShowAd = itemData.adtype == 1
                originItemInfo = itemData
                itemInfo = AdxListItem().apply {
                    dspname = itemData.dspname
                    adurl = itemData.adurl
                    customerid = itemData.customerid
                    thirdclickurl = itemData.thirdclickurl
                    opentype = itemData.opentype
                    ahjsonmoduleid = itemData.ahjsonmoduleid
                    img = itemData.img
                    psid = itemData.psid
                    rdposturl = itemData.rdposturl
                    courseName = itemData.coursename
                    adTitle = itemData.adtitle
                    finishTime = itemData.finishtime
                    adTitle2 = itemData.adtitle2
                    currentPrice = itemData.currentprice
                    buttonContent = itemData.buttoncontent
                    tag1 = itemData.tag1
                    tag2 = itemData.tag2
                    tag3 = itemData.tag3
                    rightbottomimg = itemData.rightbottomimg
                    rightimg = itemData.rightimg
                    img4 = itemData.img4
                    img3 = itemData.img3
                    img2 = itemData.img2
                    adtitle2 = itemData.adtitle2
                    adtitle3 = itemData.adtitle3
                    adtitle = itemData.adtitle
                    leftimg = itemData.leftimg
                    modulename = itemData.modulename
                    adtitle4 = itemData.adtitle4
                    finishtime = itemData.finishtime
                    buttoncontent = itemData.buttoncontent
                    currentprice = itemData.currentprice
                }
            }


            //为IMP物料的adurl追加年级参数
            if (itemData.psid == "915" && itemData.dspname == "IMP") {
                // Rewrites the source item after bannerData was built, then copies the new URL
                // into itemInfo.adurl so the click URL carries the grade too.
                itemData.adurl =
                    CompositeKeyUtils.join(
                        itemData.adurl,
                        UserUtil.getGradeCode(),
                        "&grade="
                    )
                bannerData.itemInfo.adurl = itemData.adurl
            }


            // Items that fail any check are built but dropped without any report. The logged
            // position is the index in the source list, not in bannerList.
            if (isShow && itemData.ishavead == "1" && viewModel.slotIds.contains(itemData.ahjsonmoduleid)) {
                bannerList.add(bannerData)
                AdxReporter.reportLoadSuccess(itemData)

                AdxUtils.sendPing(
                    itemData.thirdadurl, "ADX_LOAD_SUCCESS_BACK", itemData
                )

                EventLogUtils.logParams(
                    "ADX_PHOTOGRAPH_BANNER_LOAD",
                    "position",
                    i.toString()
                )
            }
        }
        //为IMP广告构建点击统计参数
        bannerList.forEachIndexed { index, bannerItem ->
            if (bannerItem.itemInfo.dspname.equals("IMP",true)) {
                // The event takes the adurl that may already carry the grade, and it is attached
                // to the item as params. rankId counts kept items from 1: if source items 0 and 1
                // are dropped, item 2 logs position "2" but gets rankId "1". This IMP match
                // ignores case, unlike the exact check before the URL rewrite.
                BannerEventUtils.BannerClickEvent(bannerItem.itemInfo.adurl).apply {
                    tagId = bannerItem.creativeid
                    setEntranceId("10002")
                    rankId = (index + 1).toString()
                    projectName = bannerItem.itemInfo.customerid.toString()
                    bannerItem.params = this
                    // lastFrom is set only when the event has none yet, so an existing value is
                    // kept.
                    if (!hasLastFrom){
                        lastFrom = "in_JiaZhang_Banner_${bannerItem.creativeid}"
                    }
                }
            }
        }
        // A non-empty result completes the load. If every item was filtered out, the same error
        // fetch as a network failure is dispatched.
        if (bannerList.size > 0) {
            viewModel.dispatchFetch(AdxLoadCompleteFetch(bannerList))
        } else {
            viewModel.dispatchFetch(AdxLoadErrorFetch())
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
