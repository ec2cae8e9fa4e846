package splash

import com.meituan.robust.ChangeQuickRedirect

/**
 * Builds the launch splash ad's AdvertiseConfig from the screen's size; the building runs where the
 * launch asks for it (CallbackDispatcher), behind this class's patch redirect.
 */
object SplashAdConfigFactory {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
