package ad.render

import adconfig.AdType
import android.app.Activity
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.RequestParameters
import com.homework.fastad.common.AdSlot
import com.homework.fastad.util.InitCallback

/**
 * One native ad request to the Baidu SDK, run once the SDK has started (it is the start's
 * [InitCallback]). The slot's code position gets a native manager unless the adapter already holds
 * one; a new manager goes to [onManagerCreated] so that the adapter keeps and configures it. The
 * SDK here is a stand-in that fetches no ad, so a started request ends in [NativeAdLoadListener.onError].
 */
class BaiduNativeRequest(
    private val adType: AdType,
    private val slot: AdSlot,
    private val nativeManager: BaiduNativeManager?,
    private val isBidding: Boolean,
    private val activity: Activity?,
    private val parameters: RequestParameters?,
    private val listener: NativeAdLoadListener,
    private val onManagerCreated: (Any?) -> Any?
) : InitCallback {

    override fun success() {
        val context = activity
        if (context == null || context.isFinishing) {
            listener.onError(1, "activity is null or finish")
            return
        }
        if (nativeManager == null) {
            onManagerCreated(BaiduNativeManager(context, slot.adCodePos.codePosId))
        }
        listener.onError(NO_AD, "no ad: the Baidu SDK is not in this build")
    }

    override fun onError(i: Int, str: String?) {
        listener.onError(i, str)
    }

    companion object {
        /** the SDK's "no fill" answer */
        const val NO_AD = 3

        /** a code position's action when its ad network bids in the client */
        const val CLIENT_BIDDING = 3
    }
}
