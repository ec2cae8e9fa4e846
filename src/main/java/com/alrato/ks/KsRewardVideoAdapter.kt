package com.alrato.ks

import android.app.Activity
import app.foreground.AdBidder
import app.reward.Functions
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.util.AdError
import com.homework.fastad.util.InitCallback
import com.homework.fastad.util.ParseUtil
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import java.lang.ref.SoftReference

/**
 * The KS reward video: holds the scene that the bidding-token request built, which
 * androidx.room.ActionFunction (case 3) hands in.
 * AdShowHelper builds it for a KS reward code position of render type 1; the KS SDK here is
 * a stand-in that serves no ads, so a load ends in a load failure.
 */
class KsRewardVideoAdapter(
    activityRef: SoftReference<Activity>?, @JvmField val functions: Functions?,
    adPos: AdPos, codePos: CodePos
) : AdBidder(activityRef, adPos, codePos) {
    @JvmField
    var scene: KsScene? = null

    override fun loadAd() {
        AlraToKsManager.initKsSdk(object : InitCallback {
            override fun success() {
                val request = scene ?: KsScene.Builder(ParseUtil.parseLong(codePos.codePosId)).adNum(1).build()
                scene = request
                KsAdSDK.getLoadManager().loadRewardVideoAd(request, KsLoadManager.AdErrorListener { code, msg ->
                    onLoadFailed(AdError.create(code.toString(), msg))
                })
            }

            override fun onError(code: Int, msg: String?) {
                onLoadFailed(AdError.create("9919"))
            }
        })
    }

    override fun showAd() {
        // The KS SDK here loads no ad, so there is never one to show.
    }
}
