package com.homework.fastad.strategy

import android.os.SystemClock
import appcontext.AppContextHolder
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.homework.alrato.strategy.StrategyErrorListener
import com.homework.alrato.strategy.StrategyResponseListener
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.AdStrategyModel
import com.homework.fastad.model.local.AdRewardFailedInfoModel
import com.homework.fastad.model.local.AdRewardNoviceBenefitsInfoModel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

/**
 * The ad strategy of the app: the strategy model that the strategy server sent, its ad positions by
 * id, the user's shake switch and the reward records; loads wait for it through waitForAdPosConfig.
 */
class AlraToStrategyConfig private constructor() {
    /** the ad positions of the strategy by adId */
    val adPosMap = ConcurrentHashMap<String, AdPos>()

    /** opens once the stored strategy is read */
    val localConfigLatch = CountDownLatch(1)

    /** opens once the strategy server answered */
    val configLatch = CountDownLatch(1)

    private val pendingLoads = CopyOnWriteArrayList<Pair<String, () -> Unit>>()

    @Volatile
    var strategyModel: AdStrategyModel? = null

    val version: Long
        get() = strategyModel?.version ?: 0L

    /** 1 when the user turned shake ads off */
    @Volatile
    var shieldShake: Int = 0

    /** whether the compliance filter keeps ads from showing */
    @Volatile
    var complianceLimit: Boolean = false

    val compliance: AdStrategyModel.Compliance?
        get() = strategyModel?.compliance

    /** 1 lets ads show shake and slide interactions */
    val enableAdInteract: Int
        get() = strategyModel?.enableAdInteract ?: 0

    var rewardFailedInfo: AdRewardFailedInfoModel? = null

    var rewardNoviceBenefitsInfo: AdRewardNoviceBenefitsInfoModel? = null

    fun getAdPos(adId: String?): AdPos? = adId?.let { adPosMap[it] }

    fun getAccountId(adnId: String?): String? = adnId?.let { strategyModel?.accountIdMap?.get(it) }

    /** seconds that a material of the ad network stays cached; 0 when the strategy gives none */
    fun getCacheDuration(adnId: String?): Int =
        adnId?.let { strategyModel?.config?.cacheConfig?.cacheDurationMap?.get(it) } ?: 0

    /** runs block once the strategy knows the ad position, or once the strategy server answered */
    fun waitForAdPosConfig(adPosId: String, block: () -> Unit) {
        if (adPosMap.containsKey(adPosId) || configLatch.count == 0L) {
            block()
        } else {
            pendingLoads.add(adPosId to block)
        }
    }

    /** takes the strategy in: its ad positions replace the known ones */
    fun saveSplitConfig(model: AdStrategyModel) {
        strategyModel = model
        adPosMap.clear()
        model.adPosList?.forEach { pos -> pos?.adId?.let { adPosMap[it] = pos } }
        localConfigLatch.countDown()
    }

    /**
     * Asks the strategy server for the strategy again ([from]: what asked, 1 the user's shake
     * switch); the answer goes through the strategy's listeners to onStrategyFetched or
     * notifyError, then to [callback].
     */
    fun requestConfig(from: Int, callback: ResponseCallback<AdStrategyModel>?) {
        val startTime = SystemClock.elapsedRealtime()
        val fetched = StrategyResponseListener(this, startTime)
        val failed = StrategyErrorListener(this, startTime)
        NetRequest.request(AppContextHolder.get(), AdStrategyModel.Input.buildInput(version, from),
            object : NetRequest.ResponseListener<AdStrategyModel>() {
                override fun onResponse(response: AdStrategyModel?) {
                    fetched.onResponse(response)
                    response?.let { callback?.onResponse(it) }
                }
            }, object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    failed.onErrorResponse(error)
                    callback?.onError(error)
                }
            })
    }

    private fun runPendingLoads(all: Boolean) {
        for (entry in pendingLoads) {
            if (all || adPosMap.containsKey(entry.first)) {
                pendingLoads.remove(entry)
                entry.second()
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        @JvmField
        val instance = AlraToStrategyConfig()

        @JvmStatic
        fun getInstance(): AlraToStrategyConfig = instance

        /** a strategy arrived (fresh) or the stored one stays valid */
        @JvmStatic
        fun onStrategyFetched(owner: AlraToStrategyConfig, model: AdStrategyModel?, startTime: Long, fresh: Boolean) {
            if (model != null && (fresh || owner.strategyModel == null)) {
                owner.saveSplitConfig(model)
            }
            owner.configLatch.countDown()
            owner.runPendingLoads(true)
        }

        /** the strategy server failed; waiting loads go on with what is known */
        @JvmStatic
        fun notifyError(owner: AlraToStrategyConfig, error: NetError?) {
            owner.configLatch.countDown()
            owner.runPendingLoads(true)
        }
    }
}
