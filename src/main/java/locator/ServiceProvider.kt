package locator

/** The locator's last fallback: finds a service that the registry does not list. */
interface ServiceProvider {
    fun <T> getService(cls: Class<T>): T?
}
