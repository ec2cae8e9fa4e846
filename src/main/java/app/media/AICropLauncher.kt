/*
 * Builds the Intent that starts the AI crop screen. An ICameraAICropHelper, looked up once,
 * creates the intent when present. If the helper is missing or returns null, an explicit intent
 * for PhotoCropSDKActivity is used. The getter and the builder both offer the call to PatchProxy
 * first and return its result when it reports the call as supported.
 */
package app.media

import android.content.Context
import android.content.Intent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.camera.activity.PhotoCropSDKActivity
import com.dradenor.camera.util.ICameraAICropHelper

/**
 * AI切图功能启动助手
 * 
 * 封装AI切图功能的启动逻辑，提供统一的入口
 */
object AICropLauncher {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmField
    val helperLazy: Lazy<ICameraAICropHelper?> = lazy {
        androidx.collection.a_2.h(ICameraAICropHelper::class.java) as ICameraAICropHelper?
    }

    val helper: ICameraAICropHelper?
        get() {
            val proxyChange = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12483, arrayOf(), ICameraAICropHelper::class.java)
            if (proxyChange.isSupported) {
                return proxyChange.result as ICameraAICropHelper?
            }
            return helperLazy.value
        }

    /**
     * 创建AI切图Intent
     * 
     * @param context 上下文
     * @return Intent对象
     */
    @JvmStatic
    fun createAICropIntent(context: Context): Intent {
        val proxyChange = PatchProxy.proxy(arrayOf(context), null, changeQuickRedirect, true, 12487, arrayOf(Context::class.java), Intent::class.java)
        if (proxyChange.isSupported) {
            return proxyChange.result as Intent
        }
        return helper?.createAICropIntent(context)
            ?: Intent(context, PhotoCropSDKActivity::class.java)
    }
}
