package app.navigation

import android.app.Activity
import androidx.collection.a_2
import router.RouterNavigator
import com.dradenor.imp.router.ImpNaRoute

/**
 * IMP 导航服务
 *
 * 提供平台导航能力，通过路由机制获取各类信息和执行跳转。
 *
 * ## 主要功能
 * - 登录状态检查
 * - App 基础信息获取
 * - 页面跳转
 *
 * ## 使用前提
 * 目标 App 需要实现 [ImpNaRoute] 路由实现类。
 *
 * ## 使用示例
 * ```kotlin
 * // 检查登录状态
 * if (ImpNavigator.isLoggedIn()) {
 *     // 获取用户ID
 *     val uid = ImpNavigator.getUid()
 *
 *     // 打开 H5 页面
 *     ImpNavigator.openUrl(activity, "https://example.com/page")
 * }
 * ```
 */
object ImpNavigator {

    /**
     * 获取 App 基础信息
     *
     * @return AppInfo 实例，包含 appId、版本信息、User-Agent 等
     */
    fun getAppInfo(): AppInfo {
        // The lookup result is cast without a check, so a missing or mismatched ImpNaRoute
        // implementation fails here with a cast exception rather than returning defaults.
        val route = a_2.h(ImpNaRoute::class.java) as ImpNaRoute
        return route.appInfo
    }

    /**
     * 获取用户ID
     *
     * @return 用户ID
     */
    fun getUid(): Long {
        // Each call performs a fresh route lookup and builds from the current appInfo, so the
        // value is not cached between calls.
        return getAppInfo().uid
    }

    /**
     * 检查用户登录状态
     *
     * @return true 表示已登录，false 表示未登录
     */
    fun isLoggedIn(): Boolean {
        // Login state is read from the route on every call and is not derived from uid.
        val route = a_2.h(ImpNaRoute::class.java) as ImpNaRoute
        return route.isLogin
    }

    /**
     * 通过路由以回调方式打开页面
     *
     * @param activity            Activity 实例
     * @param callback 回调
     */
    fun login(
        activity: Activity,
        callback: IntCallback
    ) {
        val route = a_2.h(ImpNaRoute::class.java) as ImpNaRoute
        route.requestLogin(activity, callback)
    }

    /**
     * 打开 URL
     *
     * @param activity  Activity 实例
     * @param url       要打开的 URL
     */
    fun openUrl(activity: Activity, url: String) {
        val router = RouterNavigator.getInstance()
        // The route comes from RouterNavigator.getService, not from the a_2 lookup used by the
        // other methods.
        val route: ImpNaRoute = router.getService(ImpNaRoute::class.java)
        route.openUrl(activity, url)
    }

}
