package listener

import com.alrato.csj.CsjInterstitialAdapter
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/** The interaction listener that DispatchTask (opcode 7) sets on a CSJ full-screen video ad. */
class InterstitialVideoListener(@JvmField val adapter: CsjInterstitialAdapter) :
    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
