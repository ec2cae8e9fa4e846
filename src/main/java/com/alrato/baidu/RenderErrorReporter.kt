package com.alrato.baidu

import adconfig.AdType
import com.homework.fastad.util.AdError
import com.homework.fastad.util.AdLogReporter

class RenderErrorReporter(@JvmField val adapter: BDHalfInterstitialAdapter) {

    /**
     * The event is logged under code 1001 before onShowFailed, so the log entry exists even if a
     * listener throws.
     */
    fun reportError(code: Int, msg: String) {
        AdLogReporter.report(
            1001,
            adapter.codePos, adapter.adPos,
            AdType.INTERSTITIAL, msg
        )
        adapter.onShowFailed(AdError.create(code.toString(), "渲染失败 ： $msg"))
    }

}
