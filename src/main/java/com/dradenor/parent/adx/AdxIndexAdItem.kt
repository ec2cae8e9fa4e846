/*
 * Holds one ADX ad slot, built from an AdxAdExchange.ListItem response entry. The ListItem's
 * fields are copied into this object by _init, which then reports a load to its callback. Later,
 * onClickReport and onExposured each ping the tracking URLs, log a track event and call the
 * callback. _init must run first: until then callbace is null, so all three events reach no one,
 * and the ping lists are empty. Most setters and methods begin with a PatchProxy guard that can
 * skip the body.
 */
package com.dradenor.parent.adx

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import app.prefs.IntParser
import app.adx.report.track
import com.dradenor.parent.adx.splash.AdxUtils
import java.io.Serializable

/**
 * One ADX ad slot, filled from an AdxAdExchange.ListItem by _init, which reports load, click and
 * exposure through ItemCallback (or through CallbackStat, the same three events under the names
 * that the photograph pop-up uses).
 */
class AdxIndexAdItem : INoProguard {

    /**
     * Set by _init; until then it is null and every callback call below is skipped by the safe
     * call.
     */
    var callbace: ItemCallback? = null

    /**
     * Derived from posId in _init, with 0 passed to IntParser as the fallback value.
     */
    var position = 0

    //adx的广告位id
    var posId: String = ""
        set(value) {
            // If PatchProxy reports the call as supported, the setter returns without storing the
            // value; the other guarded setters and methods follow the same pattern.
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 27829, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    //字段，标志是广告还是排期广告
    var isAd: Int = 1

    /**
     * _init gives this the same value as dspname.
     */
    var extra: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 27830, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    //adx请求bid
    var bid: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 27831, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    //广告来源
    var dspname: String? = null

    //adx的素材id
    var creativeid: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 27827, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    //传递给用户的链接
    var content: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 27832, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    //能否当作app下载
    var isApp: Boolean = false

    //落地页类型
    var btype: Int = 0

    //相对较大的图片
    var imgUrl: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 27828, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    //相对较小的图片
    var iconUrl: String? = null

    //标题
    var title: String? = null

    //描述
    var desc: String? = null

    //广告来源描述
    var adsource: String? = null

    //app的信息
    var creative: AdCreative? = null

    //浏览量
    var pageViewString: String? = null

    //曝光的回调
    @Transient
    var showUrl: MutableList<String> = ArrayList()
        set(value) {
            // toMutableList stores a new list, so later changes to the caller's list do not reach
            // this field.
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 27834, arrayOf(List::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value.toMutableList()
        }

    //广告的点击回调
    @Transient
    var clickUrl: MutableList<String> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 27835, arrayOf(List::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value.toMutableList()
        }

    /**
     * Filled from the ListItem's ctposturl in _init.
     */
    @Transient
    var removeUrl: MutableList<String> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 27836, arrayOf(List::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value.toMutableList()
        }


    var adarticle: Int = 0

    var from: Int = 0

    //sdk的优先级
    var sdkPriority: Int = 0

    //该广告位配置是否使用sdk
    var isUseSdk: Boolean = false

    /**
     * Taken as-is from the ListItem; may be null.
     */
    var deeplink: AdxAdExchange.ListItem.Deeplink? = null

    //广告的分享位
    var shareClick: AdxAdExchange.ListItem.Shareclick? = null

    //广告主的id
    var customerid: Int = 0

    /**
     * Only path to onItemLoaded, and it is reached only at the end of a successful _init.
     */
    private fun onLoadFinish() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27837, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        callbace?.onItemLoaded(this)
    }

    /**
     * Copies the ListItem field by field, then signals the load. If any step throws, the catch
     * swallows it: fields set before that step stay set, and onItemLoaded is not called.
     */
    fun _init(posId: String, item: AdxAdExchange.ListItem, callbace: ItemCallback) {
        if (PatchProxy.proxy(arrayOf(posId, item, callbace), this, changeQuickRedirect, false, 27833, arrayOf(String::class.java, AdxAdExchange.ListItem::class.java, ItemCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        try {
            this.callbace = callbace
            this.posId = posId
            // A posId of "12" gives position 12.
            position = IntParser.parseInt(posId, 0)
            creativeid = "${item.creativeid}"
            //取较大的图片
            imgUrl = item.img2
            // The smaller image; the larger img2 went to imgUrl above.
            iconUrl = item.img
            title = item.adtitle
            desc = item.adtitle2
            // True only when creativemeta is present and its advertype is 1; a null creativemeta
            // gives false.
            isApp = item.creativemeta?.advertype == 1
            bid = item.psid
            pageViewString = item.readingsize
            //opentype 0 记为 1，2 记为 4，其余原样保留
            btype = when (item.opentype) {
                0 -> 1
                2 -> 4
                else -> item.opentype
            }
            adsource = item.adsource
            shareClick = item.shareclick
            content = item.adurl
            isAd = item.adtype
            // Each list is cleared before it is refilled, so calling _init again on the same item
            // replaces the old URLs instead of adding to them.
            showUrl.clear()
            if (item.rdposturl != null) {
                showUrl.addAll(item.rdposturl)
            }
            clickUrl.clear()
            if (item.thirdclickurl != null) {
                clickUrl.addAll(item.thirdclickurl)
            }
            removeUrl.clear()
            if (item.ctposturl != null) {
                removeUrl.addAll(item.ctposturl)
            }
            // isApp is true only when creativemeta is non-null, so AdCreative gets a non-null
            // source. When isApp is false, creative keeps whatever it held before.
            if (isApp) {
                creative = AdCreative(item.creativemeta)
            }
            this.extra = item.dspname
            this.dspname = item.dspname
            this.deeplink = item.deeplink
            adarticle = item.adarticle
            sdkPriority = item.adpriority
            // Any sdkswitch other than 1 turns SDK use off.
            isUseSdk = item.sdkswitch == 1
            customerid = item.customerid
            onLoadFinish()
        } catch (e: Exception) {
        }
    }


    /**
     * Order per click: ping the click URLs, track the click with the image and landing URL, then
     * notify the callback.
     */
    fun onClickReport() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27839, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        AdxUtils.sendPing(clickUrl)
        "ADX_INDEX_BIMG_CLICK".track("imgurl", imgUrl, "adurl", content)
        callbace?.onItemClicked(this)
    }

    fun onExposured(loadTime: Long, showTime:Long, clickTime: Long) {
        if (PatchProxy.proxy(arrayOf(loadTime, showTime, clickTime), this, changeQuickRedirect, false, 27838, arrayOf(java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE), Void.TYPE).isSupported) {
            return
        }
        "ADX_INDEX_BIMG_SHOW".track("imgurl", imgUrl)
        // Sends three macro names, each followed by its value. With loadTime 1000, clickTime 400
        // and current time 1500, __REALDELIVER_TIME__ is 600 and __CTDP_TIME__ is 500;
        // __DELIVER_TIME__ is showTime unchanged.
        AdxUtils.sendPing(showUrl, "", null, "__DELIVER_TIME__", showTime.toString(), "__REALDELIVER_TIME__", (loadTime - clickTime).toString(), "__CTDP_TIME__", (System.currentTimeMillis() - loadTime).toString())
        callbace?.onItemExposed(this)
    }

    /** _init with the pop-up's callback: its load, exposure and click come as ItemCallback's. */
    fun _init(posId: String, item: AdxAdExchange.ListItem, callbace: CallbackStat) {
        // Adapter: each ItemCallback event is passed to the matching CallbackStat method, so the
        // shared _init path serves both callback types.
        _init(posId, item, object : ItemCallback {
            override fun onItemLoaded(adItem: AdxIndexAdItem) = callbace.onLoadFinish(adItem)
            override fun onItemClicked(adItem: AdxIndexAdItem) = callbace.onClickReport(adItem)
            override fun onItemExposed(adItem: AdxIndexAdItem) = callbace.onExposured(adItem)
        })
    }

    /**
     * The same three events as ItemCallback, under the names onClickReport, onExposured and
     * onLoadFinish.
     */
    interface CallbackStat {
        fun onClickReport(adxIndexAdItem: AdxIndexAdItem)

        fun onExposured(adxIndexAdItem: AdxIndexAdItem)

        fun onLoadFinish(adxIndexAdItem: AdxIndexAdItem)
    }

    /**
     * onItemLoaded comes from _init, onItemClicked from onClickReport, and onItemExposed from
     * onExposured.
     */
    interface ItemCallback {
        fun onItemLoaded(adItem: AdxIndexAdItem)
        fun onItemClicked(adItem: AdxIndexAdItem)
        fun onItemExposed(adItem: AdxIndexAdItem)
    }

    /**
     * Serializable copy of the app-download metadata from creativemeta. It is created only for app
     * ads.
     */
    class AdCreative(src: AdxAdExchange.ListItem.Creativemeta) : Serializable {
        private var advertype: Int = src.advertype
        private var adtitle: String = src.adtitle
        private var subtitle: String = src.subtitle
        private var adurl: String = src.adurl
        private var apppkgname: String = src.apppkgname
        private var appid: String = src.appid
        /**
         * Stays "" unless the source has adtracking.
         */
        private var begindownload: String? = ""
        private var finishdownload: String = ""
        private var install: String = ""
        private var isPingDownloaded: Boolean = false
        private var isPingInstalled: Boolean = false

        /**
         * When adtracking is null, the three tracking URLs keep their empty defaults.
         */
        init {
            if (src.adtracking != null) {
                begindownload = src.adtracking.begindownload
                finishdownload = src.adtracking.finishdownload
                install = src.adtracking.install
            }
        }

        /**
         * Redirect object passed to PatchProxy.proxy; it is null unless something assigns it.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Passed as the changeQuickRedirect argument to every PatchProxy.proxy guard in the outer
     * class.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
