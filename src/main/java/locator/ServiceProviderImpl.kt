package locator

import router.RouterNavigator

/**
 * The fallback provider the registry lists: asks the app's service router (ARouter providers)
 * for the interface; null when it has none.
 */
class ServiceProviderImpl : ServiceProvider {

    override fun <T> getService(cls: Class<T>): T? = try {
        RouterNavigator.getInstance().navigation<T>(cls)
    } catch (e: Exception) {
        null
    }
}
