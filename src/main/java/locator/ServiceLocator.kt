/*
 * Resolves a service interface to an instance, checking the per-class holder cache first, then the
 * lazily built ServiceRegistry through resolveService, and finally the ServiceProvider, which is
 * itself resolved through the registry. The registry is built from the shared config on first use.
 */
package locator

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

object ServiceLocator {
    private var mConfig: RouterConfig? = null
    private val instances: ConcurrentHashMap<Class<*>, ServiceHolder> = ConcurrentHashMap()
    /**
     * Evaluated once. If the registry has no ServiceProvider entry, the cached result stays null
     * for the life of the process.
     */
    private val providerLazy: ServiceProvider? by lazy { resolveService(ServiceProvider::class.java) }

    @JvmStatic
    fun <T> getService(cls: Class<T>): T? {
        // This unsynchronized fast path only reads the cache. On a miss, the synchronized
        // resolveService checks the cache again before it consults the registry.
        instances[cls]?.let { holder ->
            return holder.instance as T?
        } ?: let {
            // 查找注解编译注册的
            resolveService(cls)?.apply { return this }
        }
        // 交给ServiceProvider查找
        return getConfig().let {
            // This is reached only when neither the cache nor the registry knows cls.
            getProvider()?.getService(cls)
        }
    }

    private val registryLazy: ServiceRegistry by lazy { ServiceRegistry(getConfig()) }


    /** Sets the locator up in a process at its start, with the default settings unless some are set. */
    @JvmStatic
    fun init(context: Context) {
        getConfig()
    }

    fun getProvider(): ServiceProvider? {
        return providerLazy
    }

    fun getConfig(): RouterConfig {
        // This is not synchronized, so concurrent first calls may each build a config, and the
        // last assignment is the one kept.
        return mConfig ?: RouterConfig.Default().build().also {
            mConfig = it
        }
    }

    @Synchronized
    private fun <T> resolveService(cls: Class<T>): T? {
        instances[cls]?.let { holder ->
            return holder.instance as T?
        }
        registryLazy.find(cls)?.let {
            instances[cls] = it
            return it.instance as T?
        }
        return null
    }
}
