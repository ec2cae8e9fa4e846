/*
 * Requests a splash ad from the exchange through f.a and keeps the first list entry in
 * mAdxCacheItem when its psid matches the request; entries whose dspname is "bap" are also written
 * to AdxCacheUtils. setVisible then builds an AdxImageContainer from that item, wiring an
 * InnerClickListener and the optional CallbackStat, and reports state codes 1, 2 or 3 to the
 * splash listener. On the timeout path, consumeTimeout replaces the item with the first enabled
 * cache entry and shows it only when one of its files exists and the network is connected. load
 * must run first, because setVisible reads the mIsNoAd and mAdxCacheItem values that the response
 * sets.
 */
package com.dradenor.parent.adx.splash

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.baidu.homework.common.b.AsyncTasks
import com.baidu.homework.common.net.f
import com.baidu.homework.common.net.h
import com.baidu.homework.common.utils.NetworkUtils
import com.dradenor.parent.adx.AdxCacheUtils
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import com.dradenor.parent.stat.log
import java.util.UUID

/**
 * Adx开屏广告类
 */
class AdxSplash(activity: Activity, listener: ISplashListener, container: ViewGroup) : AbsSplash(activity, listener, container) {

    /**
     * 广告请求的响应时间
     */
    var responseTime: Long = 0

    /**
     * 耗时：开始请求到收到响应的时间差
     */
    var requestDuration: Long = 0

    /**
     * Overwritten from the response's sdkswitch on each successful response, so 2 holds only until
     * then.
     */
    var sdkSwitch: Int = 2

    var mAdxCacheItem: ADXCacheItem? = null//用于展示缓存item，只有当item不为空，展示广告才有意义
    var needLoadImg = false//展示时是否需要加载图片


    /**
     * Hooks supplied by the host for statistics and click handling; every call goes through
     * callBack?., so with no callback set these steps are skipped.
     */
    interface CallbackStat {
        // 广告返回数据统计
        fun statLoadShow(item: AdxAdExchange.ListItem)

        // 点击数据
        fun statClick(item: AdxAdExchange.ListItem)

        // 实例化显示数据
        fun statAdxShow(item: AdxAdExchange.ListItem)

        // 点击事件自己处理
        fun onClick(activity: Activity, url: String?, item: AdxAdExchange.ListItem?)
    }

    var callBack: CallbackStat? = null

    /**
     * Kept so that close() can also close whatever container setVisible created last.
     */
    private var container: SplashContainer? = null

    override fun getName(): String {
        return "adx"
    }

    private fun statLoadShow(item: AdxAdExchange.ListItem) {
        callBack?.statLoadShow(item)
    }

    /**
     * 根据广告数据设置优先级和超时状态，未使用超时策略且已超时时关闭开屏
     */
    private fun checkItem(item: ADXCacheItem, isfirstlv: Boolean) {
        // needLoadImg is true for a fresh response and false for a cached item. Example for
        // isTimeout: startLoadTime 1000 and now 4500 gives 3500 > 3000, so it is timed out;
        // exactly 3000 is not.
        needLoadImg = isfirstlv
        priority = item.data.adpriority
        isTimeout = System.currentTimeMillis() - startLoadTime > 3000L

        // 百度广告在使用超时策略时不再加载图片
        if ("bap" == item.data.dspname && isUseTimeOut) {
            needLoadImg = false
        }

        if (!isUseTimeOut && isTimeout) {
            mSplashListener?.onSplashClose()
        }
    }

    fun setCallback(callbackStat: CallbackStat) {
        callBack = callbackStat
    }


    override fun load() {
        val psid = "800"
        // A new UUID is made for each request, while psid is checked again against the reply so
        // that a reply for another slot counts as no ad.
        val uuid = UUID.randomUUID().toString()
        val input = AdxUtils.createInput(psid, uuid)
        log("ADX_SPLASH_REQUEST", "id", psid)

        // State 0 is reported before the request; both the response and error callbacks later set
        // mLoadComplete, and set state 1 when there is no ad.
        mSplashListener?.setSplashState(0)
        f.a(mHostActivity, input, object : f.e<AdxAdExchange>() {
            override fun onResponse(adxAdExchange: AdxAdExchange?) {
                // Only the first list entry is examined; a null reply, an empty list or a psid
                // other than the requested one all lead to the no-ad path.
                if (adxAdExchange == null || adxAdExchange.list.size <= 0 || adxAdExchange.list.get(0).psid != psid) {
                    mIsNoAd = true
                    mSplashListener?.setSplashState(1)
                } else {
                    val data = adxAdExchange.list.get(0)
                    log("ADX_SPLASH_RETURN", "id", psid, "from", data.dspname, "havead", data.ishavead)
                    responseTime = System.currentTimeMillis()
                    // Example: startLoadTime 10000 and a response at 10250 give 250, which is sent
                    // as __DELIVER_TIME__.
                    requestDuration = responseTime - startLoadTime

                    sdkSwitch = data.sdkswitch
                    priority = data.adpriority

                    // ishavead 为 1 表示有广告
                    if ("1" == data.ishavead) {
                        // 上报ADX耗时.耗时时间为 广告返回结果的时间 - 开屏请求的时间 （毫秒）
                        AdxUtils.sendPing(data.thirdadurl, "", null,
                                "__DELIVER_TIME__", requestDuration.toString())

                        // 未使用超时策略时，直接使用本次返回的广告
                        if (!isUseTimeOut) {
                            // Under the timeout strategy the item is not stored here, so it can
                            // reach the screen only through the cache, which receives it only when
                            // dspname is "bap".
                            mAdxCacheItem = ADXCacheItem(data)
                            checkItem(mAdxCacheItem!!, true)
                        }

                        // 只有百度才加入缓存，否则不加入缓存
                        if ("bap" == data.dspname) {
                            val list = listOf(ADXCacheItem(data))
                            AdxCacheUtils.insertOrUpdateCache(list)
                        }
                        statLoadShow(data)
                    } else {
                        mIsNoAd = true
                        mSplashListener?.setSplashState(1)
                    }
                }
                // Set after either branch, so it marks the request as finished whether or not an
                // ad came back.
                mLoadComplete = true
            }
        }, object : f.b() {
            override fun onErrorResponse(netError: h) {
                mLoadComplete = true
                mIsNoAd = true
                mSplashListener?.setSplashState(1)
            }

        })
    }


    override fun setVisible(visible: Boolean, isTimeout: Boolean) {
        // 有广告数据且需要展示时创建容器展示广告，否则关闭开屏
        if (!(mIsNoAd || mAdxCacheItem == null) && visible || mSplashListener == null) {
            // The click listener and the container are built from the same item, so clicks report
            // the ad that is shown.
            val listener = InnerClickListener(mAdxCacheItem!!.data)
            container = AdxImageContainer(mHostActivity, needLoadImg, mSplashListener, this)

            if (container is AdxImageContainer) {
                callBack?.let {
                    (container as AdxImageContainer).setCallbackStat(it)
                }
            }

            container?.init(mAdxCacheItem!!, listener)
            // consumeTimeout passes true, so state 3 marks an ad shown from cache after the
            // timeout and state 2 an ad shown directly.
            if (isTimeout) {
                mSplashListener?.setSplashState(3)
            } else {
                mSplashListener?.setSplashState(2)
            }
        } else {
            mSplashListener?.setSplashState(1)
            mSplashListener?.onSplashClose()
        }
    }


    override fun close() {
        // The base close runs first, then the container is closed if one was created.
        super.close()
        container?.close()
    }

    override fun consumeTimeout(): Boolean {
        // 超时后使用缓存的广告，有已下载的文件时直接展示
        try {
            mAdxCacheItem = AdxCacheUtils.firstEnableCache
        } catch (e: Throwable) {
        }
        // A cached item is shown only if at least one of its files exists on disk and NetworkUtils.isNetworkConnected()
        // holds; otherwise the splash closes.
        if (mAdxCacheItem != null && hasAnyFileSaved(mAdxCacheItem) && NetworkUtils.isNetworkConnected()) {
            // mIsNoAd is cleared so that setVisible takes its display branch; checkItem is passed
            // false, so needLoadImg is false for the cached item.
            mIsNoAd = false
            checkItem(mAdxCacheItem!!, false)
            if (!mIsNoAd) {
                setVisible(true, true)
                return true
            }
        } else {
            mSplashListener?.setSplashState(1)
            mSplashListener?.onSplashClose()
        }
        // Reached whenever nothing was shown, including after the splash was closed for a missing
        // cache item, missing files or no network.
        return false
    }

    /**
     * 判断三方广告是否有文件下载完了
     */
    private fun hasAnyFileSaved(cacheItem: ADXCacheItem?): Boolean {
        // A null item or an empty cacheFileList gives false; a single existing file is enough for
        // true.
        if (cacheItem != null) {
            for (itemCacheFile in cacheItem.cacheFileList) {
                if (itemCacheFile.exists())
                    return true
            }
        }
        return false
    }

    interface SplashContainer {

        fun init(cacheItem: ADXCacheItem, listener: InnerClickListener)

        fun close()
    }

    inner class InnerClickListener(var item: AdxAdExchange.ListItem?) : View.OnClickListener {

        override fun onClick(v: View?) {
            // canClick is cleared on the first click, so later clicks do nothing; the splash
            // closes with true before the callback, the ping and the log run, and a null item
            // still closes and pings.
            if (canClick) {
                canClick = false
                mSplashListener?.onSplashClose(true)

                callBack?.onClick(mHostActivity, item?.adurl, item)
                AdxUtils.sendPing(item?.thirdclickurl)

                item?.let {
                    log("ADX_SPLASH_CLICK", "id", it.psid, "from", it.dspname)
                    statClick(it)
                }
            }
        }

        private fun statClick(item: AdxAdExchange.ListItem) {
            callBack?.statClick(item)
        }
    }

    private fun loopCheckForeground(beginTime: Long, evokefailurl: List<String>) {
        // Polls every 500 ms while com.dradenor.parent.base.f.b() holds; after more than 5000 ms
        // since beginTime the failure URLs are pinged once and polling stops. Polling also stops
        // as soon as the check returns false.
        AsyncTasks.a().postDelayed({
            if (com.dradenor.parent.base.f.b()) {
                // Example: with beginTime 0, a check at 5500 exceeds 5000 and pings once, so there
                // are about ten polls at most.
                if (System.currentTimeMillis() - beginTime > 5000L) {
                    AdxUtils.sendPing(evokefailurl)
                } else {
                    loopCheckForeground(beginTime, evokefailurl)
                }
            }
        }, 500L)
    }
}
