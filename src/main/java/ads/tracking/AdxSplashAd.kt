/*
 * Requests a splash ad from an ad exchange, records timing and tracking data from the reply, and
 * renders the returned creative in a SplashAdController with click handling. load posts the
 * request. On a usable reply its listener stores the first list item in cacheItem through prepare.
 * With no ad or on error it marks the ad loaded and reports state 1 to adHolder. show then either
 * finishes at once through adHolder or builds the controller, wires clicks to deeplink or URL
 * launching, and reports state 2 or 3. reset stops the controller's animation and pending
 * countdown work.
 */
package ads.tracking

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.adx.report.EventLogUtils
import app.adx.report.track
import app.init.ResizeCallbackHolder
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.RecyclingImageView
import com.dradenor.parent.R
import com.dradenor.parent.activity.web.WebUrlUtil
import com.dradenor.parent.adx.AdxCacheUtils
import com.dradenor.parent.adx.splash.ADXCacheItem
import com.dradenor.parent.adx.splash.AdxUtils
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import com.dradenor.parent.utils.SchemeLauncher
import com.dradenor.parent.utils.StatUtil
import java.util.UUID

class AdxSplashAd : PrioritizedAdItem() {

    /**
     * Created in show; reset reaches the controller's handler and animation through this
     * reference.
     */
    var view: SplashAdController? = null
    /**
     * Set by a usable reply in load; show renders only when this is non-null and isLoaded is
     * false.
     */
    var cacheItem: ADXCacheItem? = null
    var fromCache = false
    var responseTime = 0L
    /**
     * Time from loadTime to the reply, e.g. loaded at 1000 and answered at 1450 gives 450, which
     * is sent as the deliver time in the impression ping.
     */
    var deliverTime = 0L
    var sdkSwitch = 0
    /**
     * Its resizeCallback holds the stat URL builder used for the load and click logs and for the
     * landing URL.
     */
    var tracker: ResizeCallbackHolder? = null

    override fun getAdType(): String = "adx"

    override fun reset() {
        view?.run {
            val h = handler
            val drawable: Drawable? = animView?.drawable
            if (drawable is AnimationDrawable && drawable.isRunning) {
                drawable.stop()
            }
            // Removing countdownTask and then every callback and message clears queued countdown
            // ticks, so nothing runs after reset.
            countdownTask?.let { h.removeCallbacks(it) }
            h.removeCallbacksAndMessages(null)
        }
    }

    override fun load() {
        val id = UUID.randomUUID().toString()
        val input = AdxUtils.createInput("800", id, id)
        "ADX_SPLASH_REQUEST".track("id", "800")
        // State 0 is reported before the request goes out; state 1 is reported on every path where
        // no ad will be shown.
        adHolder?.onStateChanged(0)
        NetRequest.post(activity, input, object : NetRequest.ResponseListener<AdxAdExchange>() {
            override fun onResponse(data: AdxAdExchange?) {
                // Only the first entry is used, and only when its psid matches the requested
                // "800"; any other reply counts as no ad.
                if (data != null && data.list.size > 0 && data.list[0].psid == "800") {
                    val item = data.list[0]
                    "ADX_SPLASH_RETURN".track("id", "800", "from", item.dspname, "havead", item.ishavead)
                    responseTime = System.currentTimeMillis()
                    deliverTime = responseTime - loadTime
                    sdkSwitch = item.sdkswitch
                    if (item.ishavead == "1") {
                        AdxUtils.sendPing(item.thirdadurl, "", null, "__DELIVER_TIME__", deliverTime.toString())
                        // When isExpired is set, the reply is still pinged and cached but not
                        // prepared for display.
                        if (!isExpired) {
                            val newItem = ADXCacheItem(item)
                            cacheItem = newItem
                            prepare(newItem, true)
                        }
                        // Entries from "bap" are also stored in the ad cache.
                        if ("bap" == item.dspname) {
                            val list = listOf(ADXCacheItem(item))
                            AdxCacheUtils.addToCache(list)
                        }
                        tracker?.run {
                            // The match ignores case; the builder gets the creative and customer
                            // ids, and lastFrom is set only when the URL has none.
                            if ("IMP".equals(item.dspname, true)) {
                                val holder = StatUtil.StatUrlBuilder(item.adurl)
                                holder.setTagId(item.creativeid.toString())
                                holder.setEntranceId("10004")
                                holder.setRankId("1")
                                holder.setProjectName(item.customerid.toString())
                                if (!holder.hasLastFrom()) {
                                    holder.setLastFrom("in_JiaZhang_ShanPing_${item.creativeid}")
                                }
                                resizeCallback = holder
                            }
                            // Logs with whatever resizeCallback is set, including one set before
                            // this reply.
                            resizeCallback?.let {
                                EventLogUtils.logWithLastFrom("SPLASH_ADX_LOAD", it.lastFrom,
                                    "flowPond", it.buildQuery())
                            }
                        }
                    } else {
                        isLoaded = true
                        adHolder?.onStateChanged(1)
                    }
                } else {
                    isLoaded = true
                    adHolder?.onStateChanged(1)
                }
                // isShown becomes true on every response path, and the error listener sets it as
                // well.
                isShown = true
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError?) {
                isShown = true
                isLoaded = true
                adHolder?.onStateChanged(1)
            }
        })
    }

    fun prepare(item: ADXCacheItem, cache: Boolean) {
        fromCache = cache
        val data = item.data
        // More than 3000 ms since loadTime counts as late, e.g. a reply at 3200 ms sets isClicked
        // and, when not expired, finishes adHolder.
        val hasLoadImage = System.currentTimeMillis() - loadTime > 3000
        isClicked = hasLoadImage
        // A "bap" item prepared after expiry is treated as not coming from the cache.
        if ("bap" == data.dspname && isExpired) {
            fromCache = false
        }
        if (!isExpired && isClicked) {
            adHolder?.finish()
        }
    }

    override fun show(hot: Boolean) {
        val holder = adHolder
        // With no cached item or an already loaded state, the splash is closed right away with
        // state 1.
        if ((isLoaded || cacheItem == null) && holder != null) {
            holder.onStateChanged(1)
            holder.finish()
            return
        }
        // Captured by the click listener, which reads it each time it runs.
        val item: AdxAdExchange.ListItem? = cacheItem!!.data
        val clickListener = View.OnClickListener { _ ->
            // Only the first click on the ad is handled
            if (!isDestroyed) {
                // isDestroyed works as a one-shot gate: the first click sets it, so later clicks
                // do nothing.
                isDestroyed = true
                adHolder?.onAdClick(true)
                tracker?.run {
                    var url = item?.adurl
                    if (item != null) {
                        val opentype = item.opentype
                        // For any opentype but 9, a non-empty deeplink URL makes the click ping
                        // the evoke failure URL before launching.
                        if (opentype != 9) {
                            if (!TextUtils.isEmpty(item.deeplink?.deeplinkurl)) {
                                AdxUtils.sendPing(item.deeplink?.evokefailurl)
                            }
                        }
                        val params = linkedMapOf<String, Any>("isFromAdx" to true)
                        // Opentype 8 keeps the raw adurl. Opentype 9 uses the deeplink URL with
                        // handleScheme added. Others use the full URL from resizeCallback, or
                        // adurl, with ZybShowShare=1.
                        if (opentype != 8) {
                            url = if (opentype != 9) {
                                val fullUrl = resizeCallback?.getFullUrl()
                                WebUrlUtil.appendParam(fullUrl ?: url ?: "", "ZybShowShare", "1")
                            } else {
                                WebUrlUtil.appendParam(item.deeplink?.deeplinkurl ?: "", "handleScheme", item.handlescheme)
                            }
                        }
                        val opened = SchemeLauncher.openUrl(activity, opentype, url, params)
                        // For opentype 9, a launch that fails pings the evoke failure URL.
                        if (opentype == 9 && !opened) {
                            AdxUtils.sendPing(item.deeplink?.evokefailurl)
                        }
                    }
                }
                // The click ping and click event are sent whether or not tracker is set.
                AdxUtils.sendPing(item?.thirdclickurl)
                item?.run {
                    "ADX_SPLASH_CLICK".track("id", psid, "from", dspname)
                    tracker?.resizeCallback?.let { cb ->
                        EventLogUtils.logWithLastFrom("SPLASH_ADX_CLICK", cb.lastFrom,
                            "flowPond", cb.buildQuery())
                    }
                }
            }
        }
        // The splash shows in the activity that asked for it; without one there is nothing to show in.
        val host = activity ?: return
        val view = SplashAdController(host, fromCache, holder, this)
        this.view = view
        tracker?.let { view.adLoadCallback = it }
        this.view?.run {
            val cached = cacheItem!!
            try {
                // The layout is inflated into clickHandler's container; any exception during setup
                // calls closeListener.finish.
                val container = View.inflate(mHostActivity, R.layout.ssdk_import_splash_with_ad, clickHandler?.container)
                listItem = cached.data
                showAdLabel = listItem?.adtype == 1
                container.findViewById<TextView>(2131296413).setOnClickListener { v -> clickInternal(v) }
                val container1 = container.findViewById<RelativeLayout>(2131299284)
                animView = container1.findViewById<ImageView>(R.id.canvasTextView)
                val deeplink = listItem?.deeplink
                val deeplinkUrl = deeplink?.deeplinkurl
                val hasDeeplink = !TextUtils.isEmpty(deeplinkUrl)
                // An intent is built only when a deeplink URL exists.
                val intent = if (hasDeeplink) buildIntent(mHostActivity, listItem!!.deeplink.deeplinkurl) else null
                // When the intent resolves, opentype is forced to 9 so a click takes the deeplink
                // branch; the skip button is shown only when coverlayerswitch is 0.
                if (hasDeeplink && intent != null) {
                    if (listItem?.coverlayerswitch == 0) {
                        showSkipButton(container1, clickListener)
                    }
                    listItem?.opentype = 9
                }
                // A non-empty adurl calls showSkipButton with the click listener.
                if (!TextUtils.isEmpty(listItem?.adurl)) {
                    showSkipButton(container1, clickListener)
                }
                adImage = container.findViewById<RecyclingImageView>(2131296412)
                // Posted so updateSize runs after layout, when the image has its size.
                adImage?.post { updateSize() }
                lastTime = System.currentTimeMillis()
                // When canSkip is false, the image comes from its local cache file if present,
                // else from the network; otherwise the cache ops load the file through
                // CacheDownloadCallback.
                if (!canSkip) {
                    val cacheFile = ADXCacheItem.getCacheFileForUrl(listItem!!.img)
                    if (cacheFile.exists()) {
                        loadBitmap(cacheFile.absolutePath)
                    } else {
                        adImage?.bind(listItem?.img, 0, 0, null, ImageBindCallback())
                    }
                } else {
                    AdxCacheUtils.cacheOps.loadCacheFile(cached, CacheDownloadCallback(this))
                }
                startCountdown()
                // With clickarea 1 the whole image is clickable; otherwise only the controls given
                // clickListener handle clicks.
                if (listItem?.clickarea == 1) {
                    adImage?.setOnClickListener(clickListener)
                }
            } catch (ignored: Exception) {
                closeListener?.finish()
            }
        }
        // State 3 is reported for a hot start, 2 otherwise.
        if (hot) {
            holder?.onStateChanged(3)
        } else {
            holder?.onStateChanged(2)
        }
    }

    interface Task
}
