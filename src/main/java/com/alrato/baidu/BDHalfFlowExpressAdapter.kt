package com.alrato.baidu

import ad.flow.AdContext2
import adconfig.DebugConfig
import android.app.Activity
import android.content.Context
import app.adcontainer.FlowAdPresenter
import com.alrato.baidu.util.BaiduBiddingHelper
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.homework.alrato.util.TokenCallback
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.util.AdError
import java.lang.ref.SoftReference

/**
 * The Baidu feed adapter: it asks the Baidu SDK for a native feed ad on its code position through
 * [nativeManager] and hands the SDK's bidding token on. The Baidu SDK here is a stand-in that
 * serves no ads, so a load ends in a load failure.
 */
class BDHalfFlowExpressAdapter(
    activityRef: SoftReference<Activity>?, adContext: AdContext2?,
    adPos: AdPos, codePos: CodePos
) : FlowAdPresenter(activityRef, adContext, adPos, codePos) {
    @JvmField var nativeManager: BaiduNativeManager? = null
    /** the manager is made on the application's context rather than the page's */
    @JvmField var useAppContext = false

    fun getHostContext(): Context? = activity

    /** Whether the native manager caches ad videos on Wi-Fi only: no setting of the code position asks it, so not. */
    fun isCacheVideoOnlyWifi(): Boolean = false

    /** Hands the adapter to the renderer that binds the shown ad. */
    inner class ExpressListener {
        @JvmField val adapter: BDHalfFlowExpressAdapter = this@BDHalfFlowExpressAdapter

        /** The shown ad's picture or video failed to render: the ad fails (ads.FlowAdImageTarget). */
        fun onError(code: Int, msg: String?) = notifyError(code, msg)
    }

    private fun prepareManager() {
        if (nativeManager == null) {
            val context = if (useAppContext) DebugConfig.context else getHostContext() ?: DebugConfig.context
            nativeManager = BaiduNativeManager(context, codePos.codePosId)
        }
    }

    override fun loadAd() {
        prepareManager()
        onLoadFailed(AdError.create("9901", "baidu feed: no ad"))
    }

    override fun showAd() {
        // Nothing loaded, so there is no view to show.
    }

    override fun requestBiddingToken(codePos: CodePos, callback: TokenCallback?) {
        BaiduBiddingHelper.init(
            callback ?: return,
            { prepareManager() },
            { androidx.room.q_2(this, 14).invoke() as String? ?: "" }
        )
    }

    override fun release() {
        nativeManager = null
    }
}
