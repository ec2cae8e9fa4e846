package csjcallback

import com.alrato.csj.CsjHalfSplashAdapter
import com.homework.fastad.model.CodePos

/**
 * A CSJ adapter's deferred step; [kind] picks it. Kind 0: the half splash's feed request for
 * [second] (a code position), without a bid key, as its bid token asks it.
 */
class LambdaCallback(private val kind: Int, private val first: Any?, private val second: Any?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> (first as CsjHalfSplashAdapter).createAdSlot(second as CodePos, null)
        else -> null
    }
}
