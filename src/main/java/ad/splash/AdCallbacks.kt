package ad.splash

import com.meituan.robust.ChangeQuickRedirect

/**
 * The patch slot of the splash callbacks' shared step that runs an ad action (a Function0), which
 * MultiCallbackAdapter's and CallbackDispatcher's onClick proxy before they invoke it.
 */
object AdCallbacks {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
