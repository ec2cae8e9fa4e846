package locator

/**
 * Holds the implementation of one service interface: the instance is made from the
 * implementation class's no-argument constructor on first use, once; null when it can't be made.
 */
class ServiceHolder(private val implClass: Class<*>) {

    val instance: Any? by lazy {
        try {
            implClass.getDeclaredConstructor().newInstance()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
