/*
 * Requests one popup ad for slot "801" and shows it as a dialog. If the response has no usable ad
 * or the request fails, a cached item is used instead. loadAd stamps the request time and posts
 * the request. AdRequestCallback or AdRequestErrorCallback then stores the chosen item in the
 * shared singleton's adItem and calls showPopup, which limits display to once per image and date
 * key. AdEventListener is bound to each item and logs its load, show and click events through
 * popupInfo, which resolveFrom also reads.
 */
package ad.banner

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.ImageView
import callback.PopupCallback
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.RecyclingImageView
import com.dradenor.parent.R
import com.dradenor.parent.adx.AdxCacheUtils
import com.dradenor.parent.adx.AdxIndexAdItem
import com.dradenor.parent.adx.AdxPreference
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import com.dradenor.parent.utils.StatUtil
import app.prefs.PreferenceHelper
import app.adx.report.EventLogUtils
import ads.tracking.AdTracker
import java.util.UUID

class PopupAdManager {
    /**
     * Times are in milliseconds. Only onResponse sets responseTime and loadDuration (responseTime
     * - requestTime), so the error path keeps the previous values, or 0 before any response.
     */
    private var requestTime: Long = 0
    private var responseTime: Long = 0
    private var loadDuration: Long = 0

    /**
     * Replaced on each successful pick; while it is null, showPopup returns at once.
     */
    private var adItem: AdxIndexAdItem? = null
  private var popupInfo: StatUtil.StatUrlBuilder? = null

    // 弹窗已展示
    var hasShown: Boolean = false

    companion object {
        @Volatile
        private var instance: PopupAdManager? = null


        fun getInstance(): PopupAdManager {
            if (instance == null) synchronized(PopupAdManager::class.java) {
                if (instance == null) {
                    instance =
                        PopupAdManager()
                }
            }
            return instance!!
        }
    }
    /**
     * Returns popupInfo's full URL when the last loaded item was "IMP"; otherwise returns from
     * unchanged.
     */
    fun resolveFrom(from: String): String {
        popupInfo?.getFullUrl()?.let {
            return it
        }
        return from
    }


    /**
     * 加载广告
     */
    fun loadAd(activity: Activity, callback: PopupCallback?) {
        // onResponse subtracts this stamp from its own time to get loadDuration.
        requestTime = System.currentTimeMillis()
        // 创建UUID
        val uuid = UUID.randomUUID().toString()
        // The same random UUID is passed both as the bid and as the third argument.
        val bid = uuid
        val url = AdTracker.loader.buildInput(
            "801",
            bid,
            uuid
        )
        // Both callbacks share one listener, so the item is bound to the same owner whichever path
        // runs.
        val adEventListener =
            AdEventListener(this)
        NetRequest.post(
            activity, url,
            AdRequestCallback(
                activity,
                adEventListener, this, callback
            ),
            AdRequestErrorCallback(
                activity,
                adEventListener, this, callback
            )
        )
    }

    /**
     * 展示弹窗
     */
    fun showPopup(activity: Activity) {
        if (adItem == null) {
            return
        }

        // The stored value is the image URL followed by the date key, so a match means the same
        // image under the same date key; for example, "a.png" with key K is stored as "a.pngK".
        val oldUrl = PreferenceHelper.getString(AdxPreference.ADX_LAST_INDEX_ADURL)
        val url = adItem?.getImgUrl()
        val oldDateKey = AdxCacheUtils.cacheOps.getDateKey()
        //一天之内弹一次, 加载时长3s内
        if (oldUrl == url + oldDateKey || loadDuration >= 3000) {
            // Example: a response that took 3200 ms skips the popup. On the error path, the stale
            // loadDuration is what gets tested.
            return
        }

        adItem ?: return

        if (!activity.isFinishing()) {
            val dialog = Dialog(activity, R.style.LoadingDialog)
            // The marker is saved before the dialog is built, so any later call for the same image
            // and date key returns early.
            PreferenceHelper.putString(
                AdxPreference.ADX_LAST_INDEX_ADURL,
                adItem!!.getImgUrl() + AdxCacheUtils.cacheOps.getDateKey()
            )

            val contentView: View = View.inflate(activity, R.layout.layout_ad_im_pop, null)
            val iv_popup = contentView.findViewById<RecyclingImageView>(R.id.iv_popup)
            val ll_popup = contentView.findViewById<View>(R.id.ll_popup)
            val iv_close = contentView.findViewById<ImageView>(R.id.iv_close)
            val iv_ad_flag = contentView.findViewById<ImageView>(R.id.iv_ad_flag)

            iv_popup.bind(adItem!!.getImgUrl())

            iv_close.setOnClickListener { dialog.dismiss() }

            ll_popup.setOnClickListener(AdClickListener(adItem!!, activity, this, dialog))
            // The ad flag is shown only when isAd() returns exactly 1.
            if (adItem!!.isAd() == 1) {
                iv_ad_flag.visibility = View.VISIBLE
            } else {
                iv_ad_flag.visibility = View.GONE
            }
            dialog.setContentView(contentView)
            // With both settings off, neither the back key nor an outside tap closes the dialog,
            // which leaves iv_close's dismiss.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()

            // The exposure report gets the show time together with the measured load duration and
            // response time.
            val exposeTime = System.currentTimeMillis()
            adItem?.onExposured(exposeTime, loadDuration, responseTime)
            hasShown = true

        }
    }

    /**
     * Each callback logs an event with popupInfo's lastFrom and query, and logs nothing when
     * popupInfo is null.
     */
    class AdEventListener(private val owner: PopupAdManager) :
        AdxIndexAdItem.ItemCallback {

        override fun onItemLoaded(adxIndexAdItem: AdxIndexAdItem) {
            // Only an "IMP" item sets popupInfo; other items leave it empty, so no earlier
            // load's builder is used for logging.
            owner.popupInfo = null
            if ("IMP".equals(
                    adxIndexAdItem.getDspname(),
                    ignoreCase = true
                )
            ) {
                // lastFrom defaults to "in_JiaZhang_PopUp_" plus the creative id, e.g.
                // "in_JiaZhang_PopUp_42", only when the content carries none.
                val statUrl = StatUtil.StatUrlBuilder(adxIndexAdItem.getContent())
                statUrl.setTagId(adxIndexAdItem.getCreativeid())
                statUrl.setEntranceId("10003")
                statUrl.setRankId("1")
                statUrl.setProjectName(adxIndexAdItem.getCustomerid().toString())
                if (!statUrl.hasLastFrom()) {
                    statUrl.setLastFrom("in_JiaZhang_PopUp_" + adxIndexAdItem.getCreativeid())
                }
                owner.popupInfo = statUrl
            }
            owner.popupInfo?.let {
                EventLogUtils.logWithLastFrom("PHOTOGRAPH_POPUP_LOAD", it.lastFrom, "flowPond", it.buildQuery())
            }
        }

        override fun onItemExposed(adxIndexAdItem: AdxIndexAdItem) {
            owner.popupInfo?.let {
                EventLogUtils.logWithLastFrom("PHOTOGRAPH_POPUP_SHOW", it.lastFrom, "flowPond", it.buildQuery())
            }
        }

        override fun onItemClicked(adxIndexAdItem: AdxIndexAdItem) {
            owner.popupInfo?.let {
                EventLogUtils.logWithLastFrom("PHOTOGRAPH_POPUP_CLICK", it.lastFrom, "flowPond", it.buildQuery())
            }
        }
    }

    class AdRequestCallback(
        private val activity: Activity,
        private val eventListener: AdEventListener,
        private val manager: PopupAdManager,
        private val callback: PopupCallback?
    ) :
        NetRequest.ResponseListener<AdxAdExchange>() {

        override fun onResponse(kData: AdxAdExchange?) {
            // When the activity is finishing, no timing is recorded and the callback never
            // receives a result.
            if (activity.isFinishing) {
                return
            }

            manager.responseTime = System.currentTimeMillis()
            manager.loadDuration = manager.responseTime - manager.requestTime
            var adItem: AdxAdExchange.ListItem? = null

            // A fresh item is accepted only if the first entry has ishavead "1", psid "801" and
            // passes the cache validity check. It is then cached and its third-party URL is
            // reported with the delivery time.
            if (kData?.list != null && kData.list.size > 0 && kData != null
                && kData.list.get(0).ishavead == "1"
                && kData != null
                && kData.list.get(0).psid == "801" && AdxCacheUtils.cacheOps.isWithinValidTime(
                    kData.list.get(0)
                )
            ) {
                adItem = kData.list.get(0)
                AdxCacheUtils.cacheOps.setCacheData(adItem)
                AdTracker.loader.reportThirdUrl(adItem!!.thirdadurl, "", null, "__DELIVER_TIME__", manager.loadDuration.toString())

            } else {
                // An explicit no-ad answer (psid "801", ishavead "0") leaves adItem null, so the
                // result is false with no cache fallback. Any other miss, such as an empty list,
                // another psid or an expired entry, falls back to the cached item.
                if (kData != null && kData.list != null && kData.list.size > 0 && kData != null && kData.list.get(0).psid == "801" && kData != null && kData.list.get(0).ishavead == "0") {
                } else {
                    adItem = AdxCacheUtils.cacheOps.getIndexAdItem()
                }
            }
            // onResult(true) is sent even when showPopup skips the dialog because of the date key
            // or a slow load.
            if (adItem != null) {
                manager.adItem = AdxIndexAdItem()

                manager.adItem?._init("801", adItem, eventListener)

                manager.showPopup(activity)

                callback?.onResult(true)

            } else {
                callback?.onResult(false)
            }
        }
    }


    class AdRequestErrorCallback(
        private val activity: Activity,
        private val eventListener: AdEventListener,
        private val manager: PopupAdManager,
        private val callback: PopupCallback?
    ) :
        NetRequest.ErrorListener() {

        /**
         * This path skips the activity.isFinishing check; showPopup still tests isFinishing before
         * building the dialog.
         */
        override fun onErrorResponse(error: NetError) {
            var adItem: AdxAdExchange.ListItem? = AdxCacheUtils.cacheOps.getIndexAdItem()
            if (adItem != null) {

                manager.adItem = AdxIndexAdItem()

                manager.adItem?._init("801", adItem, eventListener)
                manager.showPopup(activity)

                callback?.onResult(true)
            } else {
                callback?.onResult(false)
            }
        }
    }
}
