package ylhview

import com.alrato.ylh.YlhHalfSplashAdapter

/**
 * The YLH half splash view's click hand-off: a click on the view (com.homework.fastad.strategy.
 * SwitchFunction0, its last case) goes through [clickListener] to its owner adapter's splash callback.
 */
class HalfSplashView {
    @JvmField
    var clickListener: ClickListener? = null

    /** Hands the view's clicks to [owner]. */
    class ClickListener(@JvmField val owner: YlhHalfSplashAdapter)
}
