package kg

import com.homework.alrato.flow.multi.DoubleRefreshFlowExpress

/**
 * The close of one image of a double flow ad (FlowAdView's close callback): the double flow ends
 * and closes both images.
 */
class AdFreeCallback(
    private val flow: DoubleRefreshFlowExpress,
    @JvmField val isMainImg: Boolean
) : () -> Unit {
    override fun invoke() {
        flow.release(true)
    }
}
