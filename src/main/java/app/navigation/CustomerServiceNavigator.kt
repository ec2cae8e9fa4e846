package app.navigation

import android.app.Activity
import androidx.collection.a_2
import com.dradenor.imp.router.ImpNaRoute
import org.json.JSONObject

/**
 * 客服页面导航器
 *
 * 对 [ImpNavigator] 的扩展
 */
object CustomerServiceNavigator {

    /**
     * IMP打开客服页
     *
     * @param activity activity context
     * @param corpId 企业ID
     * @param kfUrl 客服页地址
     * @param handlesURLScheme handlesURLScheme 参数
     * @param isFast 是否极速客服页
     */
    fun openCustomerService(
        activity: Activity,
        corpId: String,
        kfUrl: String,
        handlesURLScheme: Int?,
        isFast: Boolean
    ) {
        val json = JSONObject()
        json.put("corpId", corpId)
        json.put("kfUrl", kfUrl)
        // A null handlesURLScheme omits this key, because JSONObject.put with null removes the
        // mapping.
        json.put("handlesURLScheme", handlesURLScheme)
        json.put("isFast", isFast)
        // kfUrl is written twice, under "kfUrl" and under "url", so a consumer reading either key
        // gets the same address.
        json.put("url", kfUrl)
        val route = a_2.h(ImpNaRoute::class.java) as ImpNaRoute
        route.openCustomerService(activity, json)
    }
}
