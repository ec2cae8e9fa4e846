package router

import com.alibaba.android.arouter.launcher.ARouter

/**
 * The app's service router: finds the implementation of a service interface (an ARouter
 * provider) by the interface's class.
 */
class RouterNavigator private constructor() {

    fun <T> navigation(service: Class<out T>): T = ARouter.getInstance().navigation(service)

    operator fun <T> get(service: Class<out T>): T = navigation(service)

    fun <T> getService(service: Class<out T>): T = navigation(service)

    companion object {
        private val instance = RouterNavigator()

        @JvmStatic
        fun getInstance(): RouterNavigator = instance
    }
}
