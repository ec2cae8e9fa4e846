/*
 * Keeps a persisted API splash ad cache in cacheModel's queue and chooses between the stored and
 * the new material by price, passing every evicted or expired entry to CacheRemover. saveCache
 * drops expired entries, works out the bid price, builds a timed entry, leaves exactly one entry
 * in the queue and saves the model through AlraToUtil. One delayed handler message runs
 * removeExpired when the kept entry should expire. Posting a new message first cancels the pending
 * one, so at most one check is queued. When a timed check leaves the queue empty and has an ad ID,
 * it starts a boost request.
 */
package app.adcache

import android.os.Handler
import android.os.Looper
import android.os.Message
import adconfig.DebugConfig
import app.prefs.PreferenceHelper
import com.homework.alrato.cache.ApiSpCache
import com.homework.alrato.cache.ApiSpCacheModel
import com.homework.alrato.cache.PriceAndExpireTime
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.splash.tool.SplashBoostUtil
import com.homework.fastad.strategy.AlraToStrategyConfig
import com.homework.alrato.util.AdLogger
import com.homework.alrato.util.CacheRemover
import com.homework.fastad.util.AlraToApiCachePreference
import com.homework.fastad.util.AlraToUtil
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object ApiSpCacheManager {

    /**
     * Reacts only to message code 192827 and treats msg.obj as the ad ID. Anything that is not a
     * String becomes null, which blocks the boost request in removeExpired.
     */
    class ExpireHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 192827) {
                if (DebugConfig.isDebug) {
                    AdLogger.error("ApiSpCacheRW定时检测 API磁盘缓存是否过期")
                }
                removeExpired(
                    msg.obj as? String,
                    saveToDisk = true,
                    timedCheck = true,
                    skipBoost = false
                )
            }
        }
    }

    /**
     * restoreFromPreference replaces this object as a whole; the other methods change its queue in
     * place.
     */
    @Volatile
    var cacheModel: ApiSpCacheModel = ApiSpCacheModel()
        private set

    /**
     * 按广告ID记录的出价
     */
    val bidPriceByAdId = ConcurrentHashMap<String, Int>()

    /**
     * 最近一次API价格及其过期时间
     */
    @Volatile
    private var currentPriceAndExpireTime: PriceAndExpireTime? = null

    /**
     * Lazily bound to the looper of the first calling thread, or to the main looper when that
     * thread has none.
     */
    @get:JvmName("getExpireHandler")
    private val handler: Handler by lazy {
        ExpireHandler(Looper.myLooper() ?: Looper.getMainLooper())
    }

    /**
     * Returns -1 unless the ad position enables persistent API ads and the stored price has not
     * expired.
     */
    fun getCachedPrice(adPos: AdPos?): Int {
        adPos?.let {
            val cache = currentPriceAndExpireTime
            if (it.behavioralConfig?.enableApiPersistentAd == 1 && cache != null && cache.expireTime > System.currentTimeMillis()) {
                return cache.price
            }
        }
        return -1
    }

    /**
     * 从本地配置恢复数据
     */
    fun restoreFromPreference() {
        // Set once any expired entry is dropped, so the model is saved at most once after the
        // loop.
        var needSave = false
        cacheModel = PreferenceHelper.getObject(
            AlraToApiCachePreference.FAST_AD_SPLASH_CACHE,
            ApiSpCacheModel::class.java
        ) as ApiSpCacheModel
        val iterator = cacheModel.apiSplashSpCachePriorityQueue.iterator()
        while (iterator.hasNext()) {
            val cache = iterator.next()
            if (System.currentTimeMillis() >= cache.expireTime) {
                CacheRemover.remove(cache.codePos)
                iterator.remove()
                needSave = true
            }
        }
        if (needSave) {
            AlraToUtil.saveApiSplashModelCache()
        }
    }

    /**
     * 保存一个API磁盘缓存：先移除过期缓存，再与现有缓存比较价格，只保留价格最高的一个，其余的被淘汰
     * @param adId         广告ID
     * @param currentPrice 用于确定回传竞价价格的物料
     * @param adPos        后台返回数据
     * @param codePos      新拿到的物料实体
     **/
    fun saveCache(adId: String?, currentPrice: CodePos?, adPos: AdPos?, codePos: CodePos) {
        // Without an ad position or material there is nothing to cache, and the queue stays as it
        // is.
        adPos ?: return
        if (codePos.adMaterial == null) return
        if (DebugConfig.isDebug) {
            AdLogger.error("ApiSpCacheRW存一个API磁盘缓存： $codePos")
        }
        // Expired entries are not saved here because the final save below covers them, and
        // skipBoost stops the timer cancel and the boost request.
        removeExpired(null, saveToDisk = false, timedCheck = false, skipBoost = true)

        currentPrice?.let{
            // Remembers the winning bid per ad ID: bidMaxPrice when positive, otherwise price.
            bidPriceByAdId[it.adId] = if (it.bidMaxPrice > 0) it.bidMaxPrice else it.price
        }

        // For example, bidMaxPrice 0 and price 50 give 50. With no currentPrice, the price
        // recorded for adId (or adPos.adId) is used, or 0.
        val price = if (currentPrice != null && currentPrice.bidMaxPrice > 0) {
            currentPrice.bidMaxPrice
        } else if (currentPrice != null) currentPrice.price else {
            bidPriceByAdId[adId ?: adPos.adId] ?: 0

        }

        // If the price is 50 and the material's bidMaxPrice is 40, the material reports 50 back.
        if (price > codePos.bidMaxPrice) {
            codePos.biddingReBackPrice = price
        }
        val duration =
            AlraToStrategyConfig.instance.getCacheDuration(codePos.adnId) * 1000
        // The config value is multiplied by 1000. 600 gives 600000 ms, and 0 or less falls back to
        // 1800000 ms.
        val cacheDuration = if (duration > 0) duration else 30 * 60 * 1000
        val id = UUID.randomUUID().toString()
        val expireTime = System.currentTimeMillis() + cacheDuration
        val cache = ApiSpCache(
            id,
            cacheDuration,
            expireTime,
            codePos.price,
            adPos,
            codePos,
            adId
        )

        val cacheQueue = cacheModel.apiSplashSpCachePriorityQueue
        // Collapses the queue to whichever entry poll() returns first and removes the materials of
        // all the others.
        val currentCache = if (cacheQueue.size > 1) {
            val keep = cacheQueue.poll()
            while (!cacheQueue.isEmpty()) {
                val discard = cacheQueue.poll()
                if (discard != null) {
                    if (DebugConfig.isDebug) {
                        AdLogger.error("ApiSpCacheRW淘汰价低API磁盘缓存：${discard.codePos}")
                    }
                    CacheRemover.remove(discard.codePos)
                }
            }
            keep
        } else {
            cacheQueue.poll()
        }

        var nextCache = cache
        var discard: ApiSpCache? = null
        // An equal price keeps the new entry. Existing 100 against new 100 replaces the old one,
        // and existing 120 discards the new one.
        if (currentCache != null) {
            if (currentCache.price > codePos.price) {
                nextCache = currentCache
                discard = cache
            } else {
                discard = currentCache
            }
        }

        if (discard != null) {
            if (DebugConfig.isDebug) {
                AdLogger.error("ApiSpCacheRW淘汰价低API磁盘缓存：${discard.codePos}")
            }
            CacheRemover.remove(discard.codePos)
        }

        val resultPriceCache = nextCache
        cacheQueue.add(resultPriceCache)
        val usedPriceCache = nextCache
        if (DebugConfig.isDebug) {
            AdLogger.error("ApiSpCacheRW目前的API磁盘缓存是${System.identityHashCode(usedPriceCache.codePos)}--${usedPriceCache.codePos}")
        }
        AlraToUtil.saveApiSplashModelCache()
        // The timer is reset only when the new material survived, using the new entry's
        // expireMills.
        if (codePos === usedPriceCache.codePos) {
            val timeCheckAdId = adId ?: adPos.adId
            val expireMills = cache.expireMills

            postExpireCheck(expireMills, timeCheckAdId)
        }
    }

    /**
     * Does nothing while a check is already queued. Otherwise it posts one for the queue head,
     * preferring its boost ad ID, and only if the head has not already expired.
     */
    fun scheduleExpireCheck() {
        if (cacheModel.apiSplashSpCachePriorityQueue.isNotEmpty() && !getHandler().hasMessages(
                192827
            )
        ) {
            val first = cacheModel.apiSplashSpCachePriorityQueue.peek()
            if (first != null) {
                val delta = (first.expireTime - System.currentTimeMillis())
                if (delta > 0) {
                    val adId = if (first.apiCacheBoostAdId == null) {
                        first.adPos.adId
                    } else {
                        first.apiCacheBoostAdId
                    }
                    postExpireCheck(delta.toInt(), adId)
                }
            }
        }
    }

    private fun getHandler(): Handler {
        return handler
    }

    /**
     * Always clears the pending check first. A null adId therefore leaves no timer at all.
     */
    private fun postExpireCheck(expireMills: Int, adId: String?) {
        cancelExpireCheck("存入了新的API磁盘缓存")
        if (adId != null) {
            if (DebugConfig.isDebug) {
                AdLogger.error("ApiSpCacheRW发送检测API磁盘缓存过期的任务，$expireMills ms后执行")
            }

            val msg = Message()
            msg.what = 192827
            msg.obj = adId
            getHandler().sendMessageDelayed(msg, expireMills.toLong())
        }
    }

    private fun cancelExpireCheck(msg: String) {
        if (getHandler().hasMessages(192827)) {
            getHandler().removeMessages(192827)
            if (DebugConfig.isDebug) {
                AdLogger.error("ApiSpCacheRW由于 " + msg + " 故移除磁盘缓存检查定时任务")
            }
        }
    }

    /**
     * Removes every entry whose expireTime is now or earlier; the flags choose whether to save,
     * how to log and whether the empty-queue handling runs.
     */
    private fun removeExpired(
        adId: String?,
        saveToDisk: Boolean,
        timedCheck: Boolean,
        skipBoost: Boolean
    ) {
        var needSave = false
        var hasChanged = false
        val iterator = cacheModel.apiSplashSpCachePriorityQueue.iterator()
        while (iterator.hasNext()) {
            val cache = iterator.next()
            if (System.currentTimeMillis() >= cache.expireTime) {
                CacheRemover.remove(cache.codePos)
                if (DebugConfig.isDebug) {
                    AdLogger.error("ApiSpCacheRWAPI磁盘缓存过期了：" + cache.codePos)
                }
                iterator.remove()
                needSave = true
                hasChanged = true
            }
        }
        if (needSave && saveToDisk) {
            AlraToUtil.saveApiSplashModelCache()
        }
        if (!skipBoost) {
            if (cacheModel.apiSplashSpCachePriorityQueue.isEmpty()) {
                //当前没有磁盘缓存
                val msg = if (timedCheck) {
                    //来自定时检测
                    if (hasChanged) {
                        "定时检查任务中，移除完过期的后 无磁盘缓存了"
                    } else {
                        "定时检查任务中，开始就无磁盘缓存了"
                    }
                } else {
                    if (hasChanged) {
                        "存储API磁盘缓存时，初步发现 移除完过期的后 无磁盘缓存了"
                    } else {
                        "存储API磁盘缓存时，初步发现 开始就无磁盘缓存"
                    }
                }
                cancelExpireCheck(msg)
                //定时检查后无可用磁盘缓存且有广告ID时，额外发起一次请求
                if (timedCheck && !adId.isNullOrEmpty()) {
                    if (DebugConfig.isDebug) {
                        AdLogger.error("ApiSpCacheRW定时检查后， 发现无可用API磁盘缓存， 开启一次磁盘额外请求")
                    }
                    SplashBoostUtil.apiCacheBoostRequest(adId, needDelay = false)
                }
            }
        }
    }

}
