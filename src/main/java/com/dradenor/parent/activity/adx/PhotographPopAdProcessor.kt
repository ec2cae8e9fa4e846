/*
 * Fetches one popup ad for slot "801", wraps the chosen item in an AdxIndexAdItem and shows it in
 * a full-screen dialog, logging load, show and click stats. load() sends the request. It picks a
 * fresh answer, nothing, or the cached item, then stores it in mAdItem before calling showAd().
 * showAd() decides whether showAdxBimg() builds the dialog. The timing fields, mParams and
 * canReportClick are shared between the network callbacks, the stat callback and the dialog's
 * click handler.
 */
package com.dradenor.parent.activity.adx

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.utils.PreferenceHelper
import com.dradenor.parent.R
import com.dradenor.parent.activity.index.dialog.DialogTaskListener
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.adx.AdxCacheUtils
import com.dradenor.parent.adx.AdxIndexAdItem
import com.dradenor.parent.adx.AdxPreference
import com.dradenor.parent.adx.splash.AdxUtils
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import com.dradenor.parent.stat.statLog
import com.dradenor.parent.utils.AdClickParams
import com.dradenor.parent.utils.IntentHelper
import java.util.UUID

class PhotographPopAdProcessor {
    companion object {
        @Volatile
        private var impl: PhotographPopAdProcessor? = null

        fun getInstance(): PhotographPopAdProcessor? {
            if (impl == null) {
                synchronized(PhotographPopAdProcessor::class.java) {
                    if (impl == null) {
                        impl = PhotographPopAdProcessor()
                    }
                }
            }
            return impl
        }
    }

    /**
     * Set at the start of each load() and used only to compute requestDuration.
     */
    var startLoadTime: Long = 0
    var responseTime: Long = 0
    /**
     * Only updated by a successful response. The error path keeps the previous value, which is 0
     * before any response, so a first failed load passes showAd's 3000 ms check.
     */
    var requestDuration: Long = 0
    var mAdItem: AdxIndexAdItem? = null
    var mParams: AdClickParams.Builder? = null
    /**
     * Set to true after each dialog is shown and cleared by the first content click, so each
     * showing reports at most one click.
     */
    var canReportClick: Boolean = false

    /**
     * Does nothing if no item is loaded or the activity is finishing. showAd always passes
     * useStyle = false, so the shown image is recorded and no window animation is set.
     */
    private fun showAdxBimg(activity: Activity, useStyle: Boolean = true) {
        val item: AdxIndexAdItem? = this.mAdItem
        if (item == null || activity.isFinishing) {
            return
        }
        val context: Context = activity
        val dialog: Dialog = Dialog(context, R.style.splash_dialog)
        if (useStyle) {
            dialog.window?.setWindowAnimations(R.style.splhashAnim)
        } else {
            // Recording imgUrl plus getDateKey() here is what showAd compares against, so the
            // same image is shown once per getDateKey() value; the styled path never records it.
            PreferenceHelper.setString(AdxPreference.ADX_LAST_INDEX_ADURL, item!!.imgUrl + AdxCacheUtils.cacheOps.getDateKey())
        }
        // Views come from dialog_photograph_ad; the content area is the whole click target, and
        // the close image only dismisses.
        var view: View = View.inflate(context, R.layout.dialog_photograph_ad, null)
        var recy: RecyclingImageView = view.findViewById(R.id.dialog_ad_image_recy)
        var layContent: View = view.findViewById(R.id.dialog_new_lay_content)
        var imgClose: ImageView = view.findViewById(R.id.dialog_new_img_close)
        var textDsp: ImageView = view.findViewById(R.id.dialog_tv_splash_label)
        recy.bind(item.imgUrl)
        imgClose.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
        })
        layContent.setOnClickListener(View.OnClickListener {
            // btype 4 opens the external browser. btype 8 tries the app's own intent for the
            // content and falls back to the web page. Every other value opens the web page. Web
            // pages use getMergedUrl, so IMP ads get the built click URL.
            when (item!!.btype) {
                4 -> IntentHelper.openUrlInBrowser(activity, item!!.content)
                8 -> {
                    var intent = IntentHelper.getZYBIntent(context, item!!.content)
                    if (intent != null) {
                        activity.startActivity(intent)
                    } else {
                        activity.startActivity(ZybWebActivity.createAdxIntent(context, getMergedUrl(item!!.content)))
                    }
                }
                else -> {
                    activity.startActivity(ZybWebActivity.createAdxIntent(activity, getMergedUrl(item!!.content)))
                }
            }
            // The dialog is closed before the click is reported, whichever branch ran.
            dialog.dismiss()
            if (canReportClick) {
                canReportClick = false
                item!!.onClickReport()
            }
        })
        // The label image is visible only when isAd is exactly 1.
        if (item.isAd == 1) {
            textDsp.visibility = View.VISIBLE
        } else {
            textDsp.visibility = View.GONE
        }
        dialog.setContentView(view)
        // With both outside touches and back cancelling disabled, only the close image or a
        // content click can close the dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        var showTime: Long = System.currentTimeMillis()
        // The exposure report carries the show time plus the timing measured in load(), for
        // example requestDuration 2500 and responseTime 3500.
        item.onExposured(showTime, requestDuration, responseTime)
        canReportClick = true;
    }

    /**
     * A fresh random UUID is used as both ids of the request, so each call is a separate page.
     */
    fun load(activity: Activity, startDialogListener: DialogTaskListener?) {
        startLoadTime = System.currentTimeMillis()
        val pageId = UUID.randomUUID().toString()
        val input: AdxAdExchange.Input = AdxUtils.createInput("801", pageId, pageId)
        // Stat hooks called back by AdxIndexAdItem. They log only when mParams was built, which
        // means only for IMP items.
        val callback = object : AdxIndexAdItem.CallbackStat {
            override fun onLoadFinish(item: AdxIndexAdItem) {
                // Click parameters are built only for the "IMP" dsp, compared ignoring case; other
                // items leave mParams empty, so no earlier ad's parameters are carried over.
                mParams = null
                if ("IMP".equals(item.dspname, true)) {
                    val params = AdClickParams.Builder(item.content)
                    params.setCreativeId(item.creativeid)
                    params.setSource("10003")
                    params.setFlowPond("1")
                    params.setCustomerId(item.customerid.toString())
                    if (!params.hasLastFrom()) {
                        params.lastFrom = "in_JiaZhang_PopUp_${item.creativeid}"
                    }
                    mParams = params
                }
                mParams?.run {
                    statLog("PHOTOGRAPH_POPUP_LOAD", this.lastFrom, "flowPond", this.flowPond)
                }
            }

            override fun onExposured(item: AdxIndexAdItem) {
                mParams?.run {
                    statLog("PHOTOGRAPH_POPUP_SHOW", this.lastFrom, "flowPond", this.flowPond)
                }
            }

            override fun onClickReport(item: AdxIndexAdItem) {
                mParams?.run {
                    statLog("PHOTOGRAPH_POPUP_CLICK", this.lastFrom, "flowPond", this.flowPond)
                }
            }
        }
        Net.post(activity, input, object : Net.SuccessListener<AdxAdExchange>() {
            override fun onResponse(adxAdExchange: AdxAdExchange?) {
                // A finishing activity stops the handling here, so startDialogListener is not told
                // either way.
                if (activity.isFinishing) {
                    return
                }
                responseTime = System.currentTimeMillis()
                // For example, a load started at 1000 that gets its response at 3500 gives 2500
                // ms, which is under showAd's 3000 ms limit.
                requestDuration = responseTime - startLoadTime

                var item: AdxAdExchange.ListItem?

                // A fresh ad is cached and used; an explicit "no ad" answer shows nothing; anything else falls back to the cache
                item = if (adxAdExchange?.list != null && adxAdExchange!!.list.size > 0 && adxAdExchange!!.list[0].ishavead == "1" && adxAdExchange!!.list[0].psid == "801" && AdxCacheUtils.cacheOps.isWithinValidTime(adxAdExchange!!.list[0])) {
                    // The fresh item replaces the cached one. The ping sends requestDuration along
                    // with the "__DELIVER_TIME__" key.
                    app.prefs.PreferenceHelper.putObject(AdxPreference.KEY_INDEX_ADX_CACHE_DATA, adxAdExchange!!.list[0])
                    AdxUtils.sendPing(adxAdExchange!!.list[0].thirdadurl, "", null, "__DELIVER_TIME__", requestDuration.toString())
                    adxAdExchange!!.list[0]
                } else if (adxAdExchange?.list != null && adxAdExchange!!.list.size > 0 && adxAdExchange!!.list[0].psid == "801" && adxAdExchange!!.list[0].ishavead == "0") {
                    null
                } else {
                    AdxCacheUtils.cacheOps.getIndexAdItem()
                }
                // consumerShowEvent(true) is sent whenever an item exists, even if showAd then
                // skips the dialog because of the record or the duration check.
                if (item != null) {
                    mAdItem = AdxIndexAdItem()
                    mAdItem?._init("801", item, callback)
                    showAd(activity)
                    startDialogListener?.consumerShowEvent(true)
                } else {
                    startDialogListener?.consumerShowEvent(false)
                }
            }
        }, object : Net.ErrorListener() {
            override fun onErrorResponse(volleyError: NetError) {
                // On a network error only the cached item is tried, and the timing fields keep
                // their earlier values.
                val item = AdxCacheUtils.cacheOps.getIndexAdItem()
                if (item != null) {
                    mAdItem = AdxIndexAdItem()
                    mAdItem?._init("801", item, callback)
                    showAd(activity)
                    startDialogListener?.consumerShowEvent(true)
                } else {
                    startDialogListener?.consumerShowEvent(false)
                }
            }
        })
    }

    /**
     * Works only after load() has set mAdItem. It compares the stored value with the current image
     * URL plus date key.
     */
    fun showAd(activity: Activity) {
        if (this.mAdItem == null) {
            return
        }
        val lastShowAdurl = PreferenceHelper.getString(AdxPreference.ADX_LAST_INDEX_ADURL)
        // Shows only when this image has not already been recorded for the current getDateKey()
        // value and the ad request took under 3000 ms; a slow answer is skipped so a late popup
        // does not appear.
        if (lastShowAdurl != mAdItem?.imgUrl + AdxCacheUtils.cacheOps.getDateKey() && requestDuration < 3000) {
            showAdxBimg(activity, false)
        }
    }

    /**
     * mParams exists only for IMP items, so other ads open their content URL unchanged.
     */
    private fun getMergedUrl(defaultUrl: String): String {
        return mParams?.buildUrl() ?: defaultUrl

    }

}
