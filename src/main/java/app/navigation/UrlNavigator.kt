package app.navigation

import android.app.Activity
import androidx.collection.a_2
import com.dradenor.imp.router.ImpNaRoute
import org.json.JSONObject

/**
 * 扩展的路由导航器（URL 相关扩展）
 *
 * 对 [ImpNavigator] 的扩展
 */
object UrlNavigator {

    /**
     * IMP打开带 feSwitch 参数的URL
     *
     * @param activity activity context
     * @param url target url
     * @param feSwitch feSwitch 参数
     */
    fun openWithFeSwitch(activity: Activity, url: String, feSwitch: Int?) {
        // A null feSwitch leaves the key out of the JSON, because JSONObject.put with a null value
        // removes the mapping.
        val json = JSONObject()
        json.put("url", url)
        json.put("feSwitch", feSwitch)
        val action = a_2.h(ImpNaRoute::class.java) as ImpNaRoute
        // Both values travel in one JSON object under the keys "url" and "feSwitch".
        action.openWxAppletOrWeb(activity, json)
    }
}
