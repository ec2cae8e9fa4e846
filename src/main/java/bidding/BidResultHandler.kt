package bidding

import adconfig.DebugConfig
import com.alrato.baidu.BDHalfInterstitialAdapter
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.homework.fastad.model.CodePos

/**
 * The step before the Baidu half interstitial asks for its bidding token (kind 1): the adapter gets
 * a native manager for the code position, on the app's context, which the token request then reads.
 */
class BidResultHandler(
    private val kind: Int,
    private val codePos: CodePos,
    private val adapter: BDHalfInterstitialAdapter
) : () -> Unit {

    override fun invoke() {
        val manager = BaiduNativeManager(DebugConfig.context, codePos.codePosId)
        manager.setCacheVideoOnlyWifi(adapter.isCacheVideoOnlyWifi())
        adapter.nativeManager = manager
    }
}
