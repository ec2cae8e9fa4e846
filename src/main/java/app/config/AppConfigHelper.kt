/*
 * Builds and posts the app config request and exposes one stored switch from it; both methods are
 * static and share the preference store that AppConfigCallback writes.
 */
package app.config

import android.content.Context
import android.content.ContextWrapper
import app.prefs.PreferenceHelper
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.base.StartUpPreferences
import com.dradenor.parent.common.net.model.v1.ParentAppConfig

/**
 * App配置Helper
 */
object AppConfigHelper {
    /**
     * 首页导入新样式入口 缓存开关是否展示
     */
    @JvmStatic
    fun isHomeImpEntrancesShown(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 20394, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Returns the value last saved from the config's olShow field; it does not start a
        // request.
        return PreferenceHelper.getBoolean(CommonPreference.IS_SHOW_HOME_IMP_ENTRANCES)
    }

    /**
     * 请求APP配置
     */
    @JvmStatic
    fun requestAppConfig(context: ContextWrapper) {
        if (PatchProxy.proxy(arrayOf<Any>(context), null, changeQuickRedirect, true, 20395, arrayOf<Class<*>>(Context::class.java), Void.TYPE).isSupported) {
            return
        }
        // The grade code is read from UserUtil at call time, so a changed grade is sent with the
        // next request.
        try {
            // Sends the grade code and the first_appconfig flag. Success goes to
            // HomeEntranceConfigListener and errors to NetErrorListener. Any throwable here is swallowed,
            // so no request is made and nothing reports it.
            NetRequest.post(context, ParentAppConfig.Input.buildInput(UserUtil.getGradeCode(),
                    StartUpPreferences.Holder.INSTANCE.getInt("first_appconfig"), "")
                    , HomeEntranceConfigListener(), NetErrorListener())
        } catch (e: Throwable) {
        }
    }

    /**
     * Patch hook read by each PatchProxy guard in this object.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
