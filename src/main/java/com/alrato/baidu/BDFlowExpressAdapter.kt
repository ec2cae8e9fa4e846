package com.alrato.baidu

import ad.flow.AdContext2
import adconfig.DebugConfig
import android.app.Activity
import app.adcontainer.FlowAdPresenter
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.util.AdError
import java.lang.ref.SoftReference

/**
 * The Baidu express feed ad of render type 1, which AdShowHelper builds for a Baidu feed code
 * position: it asks its native manager for an express ad, from which ads.AdActionRunner also reads
 * the express feed bidding token. The Baidu SDK here is a stand-in that serves no ads, so a load
 * ends in a load failure.
 */
class BDFlowExpressAdapter(
    activityRef: SoftReference<Activity>?, adContext: AdContext2?,
    adPos: AdPos, codePos: CodePos
) : FlowAdPresenter(activityRef, adContext, adPos, codePos) {
    @JvmField
    var nativeManager: BaiduNativeManager? = null

    override fun loadAd() {
        val manager = nativeManager ?: BaiduNativeManager(activity ?: DebugConfig.context, codePos.codePosId)
        nativeManager = manager
        manager.loadExpressAd(AlraToBDManager.a, object : BaiduNativeManager.ExpressAdListener {
            override fun onNoAd(code: Int, message: String?) {
                onLoadFailed(AdError.create(code.toString(), message))
            }
        })
    }

    override fun showAd() {
        // Nothing loaded, so there is no view to show.
    }

    override fun release() {
        nativeManager = null
    }
}
