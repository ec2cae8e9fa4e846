package app.navigation

import android.app.Activity
import androidx.collection.a_2
import com.dradenor.imp.router.ImpNaRoute
import org.json.JSONObject

/**
 * 小程序页面导航器
 *
 * 对 [ImpNavigator] 的扩展
 */
object MiniProgramNavigator {

    /**
     * 打开小程序
     *
     * @param activity activity context
     * @param userName 小程序对应的原始ID
     * @param path 小程序路径
     * @param handlesURLScheme handlesURLScheme 参数
     */
    fun openMiniProgram(activity: Activity, userName: String, path: String, handlesURLScheme: Int?) {
        val json = JSONObject()
        json.put("userName", userName)
        json.put("path", path)
        // The type is always 0 here, since this method never sets any other value.
        json.put("type", 0)
        // A null handlesURLScheme leaves the key absent, because JSONObject.put with null removes
        // it.
        json.put("handlesURLScheme", handlesURLScheme)
        val route = a_2.h(ImpNaRoute::class.java) as ImpNaRoute
        route.openLiveWxApplet(activity, json)
    }
}
